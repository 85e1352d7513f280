/*
 * Builds a RealTimeDBDatabase with persistence enabled at construction and resolves string paths
 * to references through it.
 */
package com.fenbetor.lib.system.firebase.realtime

class RealTimeDBManager {

    private val _database: RealTimeDBDatabase = RealTimeDBDatabase().also {
        it.setPersistence(true)
    }

    fun getReference(path: String): RealTimeDBReference {
        return _database.getReference(path)
    }
}
