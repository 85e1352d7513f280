/*
 * Supplies a FirebaseManager whose Firestore and Realtime Database wrappers are each built once,
 * when an instance is constructed.
 */
package com.fenbetor.lib.system.firebase.impl

import com.fenbetor.lib.system.firebase.FirebaseManager
import com.fenbetor.lib.system.firebase.firestore.FirestoreDatabase
import com.fenbetor.lib.system.firebase.realtime.RealTimeDBDatabase

class PPFirebaseManager: FirebaseManager {

    override val firestoreDatabase: FirestoreDatabase = FirestoreDatabase(true)
    override val realTimeDBDatabase: RealTimeDBDatabase = RealTimeDBDatabase()
}
