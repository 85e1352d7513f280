/*
 * Exposes one Firestore wrapper and one Realtime Database wrapper, so callers reach both stores
 * through a single object.
 */
package com.fenbetor.lib.system.firebase

import com.fenbetor.lib.system.firebase.firestore.FirestoreDatabase
import com.fenbetor.lib.system.firebase.realtime.RealTimeDBDatabase

interface FirebaseManager {
    val firestoreDatabase: FirestoreDatabase
    val realTimeDBDatabase: RealTimeDBDatabase
}
