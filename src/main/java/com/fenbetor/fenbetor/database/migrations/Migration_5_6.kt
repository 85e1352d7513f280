/*
 * Upgrades 5 to 6 by creating GoalSession and CompletedGoalSession. Both have non-null points,
 * start, goalDuration and start coordinates, while schoolId and schoolName may be NULL.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_5_6 : Migration(5,6){
    override fun migrate(database: SupportSQLiteDatabase) {
        /**
         * Queries to create tables
         */
        database.execSQL( "CREATE TABLE GoalSession (" +
                "id TEXT NOT NULL PRIMARY KEY, " +
                "points REAL NOT NULL, " +
                "start TEXT NOT NULL, " +
                "goalDuration INTEGER NOT NULL, " +
                "startLat REAL NOT NULL, " +
                "startLon REAL NOT NULL, " +
                "schoolId INTEGER," +
                "schoolName TEXT" +
                ")")

        // The completed table repeats the open-session columns and adds the end time, end
        // coordinates, and integer synced and shown columns. Migration_7_8 later adds
        // attemptedPoints to it.
        database.execSQL( "CREATE TABLE CompletedGoalSession (" +
                "id TEXT NOT NULL PRIMARY KEY, " +
                "points REAL NOT NULL, " +
                "start TEXT NOT NULL, " +
                "end TEXT NOT NULL, " +
                "goalDuration INTEGER NOT NULL, " +
                "startLat REAL NOT NULL, " +
                "startLon REAL NOT NULL, " +
                "endLat REAL NOT NULL, " +
                "endLon REAL NOT NULL, " +
                "schoolId INTEGER," +
                "schoolName TEXT," +
                "synced INTEGER NOT NULL, " +
                "shown INTEGER NOT NULL" +
                ")")
    }
}
