/*
 * SQL strings selecting a completed goal session by id, completed sessions still unsynced or
 * unshown, and at most one current goal session row.
 */
package com.fenbetor.fenbetor.earning.goal.db

internal object Queries {
    const val getId           = "SELECT * FROM CompletedGoalSession WHERE id = :id"
    const val needsSync       = "SELECT * FROM CompletedGoalSession WHERE synced = 0"
    const val needsShown      = "SELECT * FROM CompletedGoalSession WHERE shown = 0"
    const val currentSessionQuery = "SELECT * FROM GoalSession LIMIT 1"
}
