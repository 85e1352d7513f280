/*
 * Wraps the shared Firestore instance, applies the offline persistence choice when built, and
 * hands out collection wrappers by path.
 */
package com.fenbetor.lib.system.firebase.firestore

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings

class FirestoreDatabase (persistence: Boolean) {
    private val _database: FirebaseFirestore = FirebaseFirestore.getInstance()
    init {
        // Settings are applied in init, before any collection call can use the instance.
        this._database.firestoreSettings = FirebaseFirestoreSettings.Builder().setPersistenceEnabled(persistence).build()
    }

    fun collection(path: String): FirestoreCollectionReference {
        val collection = this._database.collection(path)
        return FirestoreCollectionReference(collection)
    }
}
