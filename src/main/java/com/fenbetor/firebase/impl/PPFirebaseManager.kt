/*
 * Groups the auth, realtime database, Firestore, cloud function and messaging services behind one
 * FirebaseManager, each supplied by injection.
 */
package com.fenbetor.firebase.impl

import com.google.firebase.messaging.FirebaseMessaging
import com.fenbetor.firebase.CloudFunctionManager
import com.fenbetor.firebase.FirebaseAuthManager
import com.fenbetor.firebase.FirebaseManager
import com.fenbetor.firebase.FirestoreManager
import com.fenbetor.firebase.RealTimeDBManager
import javax.inject.Inject

/**
 * Holds no logic of its own and only exposes the constructor arguments.
 */
class PPFirebaseManager @Inject constructor(
    override val auth: FirebaseAuthManager,
    override val realtime: RealTimeDBManager,
    override val firestore: FirestoreManager,
    override val functions: CloudFunctionManager,
    override val messaging: FirebaseMessaging
) : FirebaseManager
