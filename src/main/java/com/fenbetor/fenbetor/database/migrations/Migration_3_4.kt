/*
 * Upgrades 3 to 4 by creating closed_goal_session. The coordinates, fence_id and failed_reason may
 * be NULL, while shown and synced default to 0 when an insert omits them. Room validates the
 * created table against the matching entity when the database opens, so the column names, types
 * and nullability here must agree with that entity.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_3_4 : Migration(3,4){
    override fun migrate(database: SupportSQLiteDatabase) {
        /**
         * Queries to create tables
         */
        database.execSQL( "CREATE TABLE closed_goal_session (" +
                "id INTEGER NOT NULL PRIMARY KEY, " +
                "start TEXT NOT NULL, " +
                "end TEXT NOT NULL, " +
                "start_lat REAL, " +
                "end_lat REAL, " +
                "start_lon REAL, " +
                "end_lon REAL, " +
                "completed_seconds REAL NOT NULL, " +
                "earning_mode TEXT NOT NULL, " +
                "points REAL  NOT NULL, " +
                "goal_seconds REAL NOT NULL, " +
                "shown INTEGER NOT NULL DEFAULT 0," +
                "synced INTEGER NOT NULL DEFAULT 0, " +
                "fence_id INTEGER, "+
                "failed_reason TEXT)")
    }
}
