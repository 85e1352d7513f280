/*
 * Resolves a FirebaseStorage instance by passing the path to getInstance, which reads it as a
 * bucket URL.
 */
package com.fenbetor.firebase.impl

import com.google.firebase.storage.FirebaseStorage
import com.fenbetor.firebase.StorageManager
import javax.inject.Inject

class PPStorageManager @Inject constructor() : StorageManager {
    override fun storageReference(path: String): FirebaseStorage {
        return FirebaseStorage.getInstance(path)
    }
}
