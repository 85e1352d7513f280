/*
 * Upgrades 7 to 8 by discarding all completed goal and campus sessions, then adding
 * attemptedPoints, which defaults to 0, to CompletedGoalSession only.
 */
package com.fenbetor.fenbetor.database.migrations

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

class Migration_7_8 : Migration(7,8){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM CompletedGoalSession")
        database.execSQL("DELETE FROM CompletedCampusSession")

        database.execSQL("ALTER TABLE CompletedGoalSession ADD COLUMN attemptedPoints REAL NOT NULL DEFAULT 0")
    }
}
