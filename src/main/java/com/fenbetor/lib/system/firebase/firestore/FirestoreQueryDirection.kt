/*
 * Sort directions, which orderBy maps to the SDK's Query.Direction.
 */
package com.fenbetor.lib.system.firebase.firestore

enum class FirestoreQueryDirection {
    Ascending, Descending
}
