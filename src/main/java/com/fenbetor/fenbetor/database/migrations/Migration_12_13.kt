/*
 * Upgrades 12 to 13 by creating the CompletedAutoEarningSessions table. It is keyed by a text id
 * and has non-null start and end text, start and end coordinates, school and fence ids, real
 * points and an integer appOpen.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_12_13 : Migration(12,13){
    override fun migrate(database: SupportSQLiteDatabase) {
        /**
         * Queries to create tables
         */
        database.execSQL( "CREATE TABLE CompletedAutoEarningSessions (" +
                "id TEXT NOT NULL PRIMARY KEY, " +
                "start TEXT NOT NULL, " +
                "end TEXT NOT NULL, " +
                "startLat REAL NOT NULL, " +
                "startLon REAL NOT NULL, " +
                "endLat REAL NOT NULL, " +
                "endLon REAL NOT NULL, " +
                "schoolId INTEGER NOT NULL, " +
                "fenceId INTEGER NOT NULL, " +
                "points REAL NOT NULL, " +
                "appOpen INTEGER NOT NULL" +
                ")")
    }
}
