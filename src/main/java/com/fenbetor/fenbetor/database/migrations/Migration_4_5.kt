/*
 * Upgrades 4 to 5 by creating the favorites table, keyed by an integer id, with a text timestamp
 * and a company_id on each row.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_4_5 : Migration(4,5){
    override fun migrate(database: SupportSQLiteDatabase) {
        /**
         * Queries to create tables
         */
        database.execSQL( "CREATE TABLE favorites (" +
                "id INTEGER NOT NULL PRIMARY KEY, " +
                "timestamp TEXT NOT NULL, " +
                "company_id INTEGER NOT NULL)")
    }
}
