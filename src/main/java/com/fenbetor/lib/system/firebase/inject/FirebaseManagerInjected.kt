/*
 * Lets an implementer obtain a FirebaseManager; the default getter constructs a new
 * PPFirebaseManager on every access.
 */
package com.fenbetor.lib.system.firebase.inject

import com.fenbetor.lib.system.firebase.FirebaseManager
import com.fenbetor.lib.system.firebase.impl.PPFirebaseManager

interface FirebaseManagerInjected {
    val firebaseManager: FirebaseManager
        get() = PPFirebaseManager()
}
