/*
 * Declares a lookup from a path to a FirebaseStorage instance.
 */
package com.fenbetor.firebase

import com.google.firebase.storage.FirebaseStorage

interface StorageManager {

    fun storageReference(path: String): FirebaseStorage

}
