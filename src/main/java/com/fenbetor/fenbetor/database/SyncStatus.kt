/*
 * Enumerates sync states, each carrying an integer code from 0 to 3.
 */
package com.fenbetor.fenbetor.database

enum class SyncStatus(val status:Int) {
    Stale(0),
    Syncing(1),
    Success(2),
    Failed(3)
}
