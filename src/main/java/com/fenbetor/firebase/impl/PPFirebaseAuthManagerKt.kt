/*
 * Maps each emitted database reference to its child at path.
 */
package com.fenbetor.firebase.impl

import com.google.firebase.database.DatabaseReference
import io.reactivex.Flowable

fun Flowable<DatabaseReference>.addChild(path: String): Flowable<DatabaseReference> {
    return map { it.child(path) }
}
