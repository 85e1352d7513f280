/*
 * Wraps the shared FirebaseDatabase instance, offering chainable persistence settings and handing
 * out RealTimeDBReference wrappers for a path or the root.
 */
package com.fenbetor.lib.system.firebase.realtime

import com.google.firebase.database.FirebaseDatabase

class RealTimeDBDatabase {

    private val _database: FirebaseDatabase = FirebaseDatabase.getInstance()

    fun setPersistence(enabled: Boolean): RealTimeDBDatabase {
        _database.setPersistenceEnabled(enabled)
        return this
    }

    fun setPersistence(size: Long): RealTimeDBDatabase {
        _database.setPersistenceCacheSizeBytes(size)
        return this
    }

    /**
     * A null path yields the root reference; any other path is resolved from the root.
     */
    fun getReference(path: String? = null): RealTimeDBReference {
        return path?.let {
            RealTimeDBReference(_database.getReference(path))
        } ?: RealTimeDBReference(_database.getReference())
    }
}
