/*
 * Upgrades 8 to 9 by adding a nullable cached_at text column to categories, which Migration_11_12
 * later clears.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_8_9 : Migration(8,9){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE categories ADD COLUMN cached_at TEXT")
    }
}
