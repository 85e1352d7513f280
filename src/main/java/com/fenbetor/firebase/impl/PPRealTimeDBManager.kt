/*
 * Exposes the default Firebase Realtime Database, with offline disk persistence on, as references
 * by path.
 */
package com.fenbetor.firebase.impl

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.fenbetor.firebase.RealTimeDBManager
import javax.inject.Inject

class PPRealTimeDBManager @Inject constructor(): RealTimeDBManager {
    private val _database = FirebaseDatabase.getInstance()
    
    init {
        // Persistence must be set before the instance is otherwise used.
        _database.setPersistenceEnabled(true)
    }
    
    override fun reference(path: String): DatabaseReference {
        return _database.getReference(path)
    }
}
