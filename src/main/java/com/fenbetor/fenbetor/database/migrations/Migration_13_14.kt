/*
 * Upgrades 13 to 14 by creating the TISessions table. It has a text primary key, text sessionId,
 * type and incentivesProgress columns, and integer synced and shown columns, all non-null.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_13_14 : Migration(13,14){
    override fun migrate(database: SupportSQLiteDatabase) {
        /**
         * Queries to create tables
         */
        database.execSQL( "CREATE TABLE TISessions (" +
                "id TEXT NOT NULL PRIMARY KEY, " +
                "sessionId TEXT NOT NULL, " +
                "type TEXT NOT NULL, " +
                "incentivesProgress TEXT NOT NULL, " +
                "synced INTEGER NOT NULL, " +
                "shown INTEGER NOT NULL" +
                ")")
    }
}
