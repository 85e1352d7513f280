/*
 * An implementing type builds a T from a document id string.
 */
package com.fenbetor.lib.system.firebase.firestore

interface FirestoreKeyId<T> {
    fun set(id: String): T
}
