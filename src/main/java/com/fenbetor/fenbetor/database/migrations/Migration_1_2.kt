/*
 * Upgrades 1 to 2 by adding a nullable image_path text column to company_category_pivot; existing
 * rows get NULL.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_1_2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL( "ALTER TABLE company_category_pivot ADD COLUMN " +
                "image_path TEXT")
    }
}
