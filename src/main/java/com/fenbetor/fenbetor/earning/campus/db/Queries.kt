/*
 * Room SQL strings that select completed sessions by flag or id, plus one query on the
 * CampusSession table.
 */
package com.fenbetor.fenbetor.earning.campus.db

internal object Queries {
    const val needsShown = "SELECT * FROM CompletedCampusSession WHERE shown = 0"
    const val needsSync = "SELECT * FROM CompletedCampusSession WHERE synced = 0"
    const val getId = "SELECT * FROM CompletedCampusSession WHERE id = :id"
    /**
     * LIMIT 1 returns at most one row, and no row when the table is empty.
     */
    const val currentSession = "SELECT * FROM CampusSession LIMIT 1"
}
