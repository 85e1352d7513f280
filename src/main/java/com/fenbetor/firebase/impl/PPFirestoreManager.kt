/*
 * Provides collection references from the default Firestore instance, which is configured once at
 * construction with local persistence enabled.
 */
package com.fenbetor.firebase.impl

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.fenbetor.firebase.FirestoreManager

import javax.inject.Inject

class PPFirestoreManager @Inject constructor() : FirestoreManager {

    private val _database: FirebaseFirestore = FirebaseFirestore.getInstance()

    init {
        val settings = FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build()

        // Settings are applied in init, before any collection call can use the instance.
        _database.firestoreSettings = settings
    }

    override fun collection(path: String, persistent: Boolean): CollectionReference {
        // Every reference comes from the same configured instance.
        return _database.collection(path)
    }
}
