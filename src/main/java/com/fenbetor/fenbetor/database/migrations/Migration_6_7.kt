/*
 * Upgrades 6 to 7 by creating CampusSession and CompletedCampusSession, both keyed by a text id,
 * with locations kept as text and an integer fenceId.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_6_7 : Migration(6,7){
    override fun migrate(database: SupportSQLiteDatabase) {
        /**
         * Queries to create tables
         */

        database.execSQL("CREATE TABLE CampusSession (" +
                "id TEXT NOT NULL PRIMARY KEY, " +
                "start TEXT NOT NULL, " +
                "startLocation TEXT NOT NULL, " +
                "fenceId INTEGER NOT NULL" +
                ")")

        // The completed table adds the end time, end location, real timePoints and campusPoints,
        // and integer synced and shown columns. Later migrations empty this table and add schoolId
        // to it.
        database.execSQL( "CREATE TABLE CompletedCampusSession (" +
                "id TEXT NOT NULL PRIMARY KEY, " +
                "start TEXT NOT NULL, "+
                "end TEXT NOT NULL, " +
                "startLocation TEXT NOT NULL, " +
                "endLocation TEXT NOT NULL, " +
                "fenceId INTEGER NOT NULL," +
                "timePoints REAL NOT NULL," +
                "campusPoints REAL NOT NULL," +
                "synced INTEGER NOT NULL, " +
                "shown INTEGER NOT NULL" +
                ")")
    }
}
