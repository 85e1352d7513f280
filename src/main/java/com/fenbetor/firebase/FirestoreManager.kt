/*
 * Returns a Firestore collection for a path, with a persistence flag on each call.
 */
package com.fenbetor.firebase

import com.google.firebase.firestore.CollectionReference

interface FirestoreManager {

    fun collection(path: String, persistent: Boolean): CollectionReference

}
