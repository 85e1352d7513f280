/*
 * Room migration from schema 9 to 10: drops schools, creates listSchools and userSchools instead,
 * and removes a saved last-updated preference.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration
import com.fenbetor.di.ComponentInjectMap

class Migration_9_10 : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Old school rows are discarded, not copied, so both new tables start empty.
        database.execSQL("DROP TABLE schools")
        // Column types and NOT NULL flags must match the Room entities exactly, or Room's schema
        // check after migrating fails.
        database.execSQL("CREATE TABLE listSchools (id INTEGER NOT NULL PRIMARY KEY, name TEXT NOT NULL, lat REAL NOT NULL, lon REAL NOT NULL)")
        database.execSQL("CREATE TABLE userSchools (id INTEGER NOT NULL PRIMARY KEY, name TEXT NOT NULL, abbrev TEXT NOT NULL, fences TEXT NOT NULL, freePoints INTEGER NOT NULL, highSchool INTEGER NOT NULL, corporate INTEGER NOT NULL, address TEXT NOT NULL, blackoutRanges TEXT NOT NULL, windows TEXT NOT NULL )")

        // removing SchoolLoader's last updated time
        ComponentInjectMap.applicationComponent.sharedPreferences
                .edit()
                .remove("com.fenbetor.SchoolLoader.lastUpdated")
                .apply()
    }
}
