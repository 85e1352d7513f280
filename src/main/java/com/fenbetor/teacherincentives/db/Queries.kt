/*
 * Holds the SQL strings for the TISessions table; they are compile-time constants so the DAO's
 * @Query annotations can use them.
 */
package com.fenbetor.teacherincentives.db

internal object Queries {
    const val getId = "SELECT * FROM TISessions WHERE id = :id"

    const val needsShown = "SELECT * FROM TISessions WHERE shown = 0"

    const val setShown = "UPDATE TISessions SET shown = 1 WHERE id = :id"

    /**
     * Only rows with synced = 0 match, so rows the updates below set to 2 or 3 are left out.
     */
    const val needsSync = "SELECT * FROM TISessions WHERE synced = 0"

    const val setSynced = "UPDATE TISessions SET synced = 1 WHERE id = :id"

    const val setFailedSync = "UPDATE TISessions SET synced = 3 WHERE id = :id"

    const val setSyncing = "UPDATE TISessions SET synced = 2 WHERE id = :id"
}
