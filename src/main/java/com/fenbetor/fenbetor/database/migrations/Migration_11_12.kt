/*
 * Upgrades 11 to 12 without any structural change, only resetting cached_at on every categories
 * row.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_11_12 : Migration(11,12){
    override fun migrate(database: SupportSQLiteDatabase) {
        //invalidates category cache
        database.execSQL("UPDATE categories SET cached_at = null")
    }
}
