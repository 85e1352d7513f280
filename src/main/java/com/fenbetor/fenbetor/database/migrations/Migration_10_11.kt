/*
 * Upgrades the schema from version 10 to 11 by emptying both campus session tables and giving each
 * a non-null integer schoolId column that defaults to -1.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_10_11 : Migration(10,11){
    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL("DELETE FROM CompletedCampusSession")
        database.execSQL("ALTER TABLE CompletedCampusSession ADD COLUMN schoolId INTEGER NOT NULL DEFAULT -1")

        database.execSQL("DELETE FROM CampusSession")
        database.execSQL("ALTER TABLE CampusSession ADD COLUMN schoolId INTEGER NOT NULL DEFAULT -1")
    }
}
