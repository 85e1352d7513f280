/*
 * Upgrades 2 to 3 by creating two tables, each keyed by an integer id: recent_searches, holding a
 * query and an integer timestamp, and suggested_businesses, holding a name.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_2_3 : Migration(2,3){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL( "CREATE TABLE recent_searches (" +
                "id INTEGER NOT NULL PRIMARY KEY, " +
                "query TEXT NOT NULL, " +
                "timestamp INTEGER NOT NULL)" )
        database.execSQL( "CREATE TABLE suggested_businesses (" +
                "id INTEGER NOT NULL PRIMARY KEY, " +
                "name TEXT NOT NULL)" )
    }
}
