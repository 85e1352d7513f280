/*
 * Bundles the auth, Firestore, cloud-function, realtime-database and messaging handles behind one
 * interface.
 */
package com.fenbetor.firebase

import com.google.firebase.messaging.FirebaseMessaging

interface FirebaseManager {

    val auth: FirebaseAuthManager
    val firestore: FirestoreManager
    val functions: CloudFunctionManager
    val realtime: RealTimeDBManager
    val messaging: FirebaseMessaging

}
