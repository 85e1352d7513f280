/*
 * Exposes the Firebase SDK's auth and messaging entry points and maps the app's Firebase wrapper
 * interfaces to their PP implementations. Each provider is @Singleton, so every injection of a
 * given type in one component receives the same object. The wrapper providers only return their
 * argument, which is the same mapping @Binds would make, and Dagger builds the PP class itself.
 */
package com.fenbetor.di.modules

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.fenbetor.firebase.CloudFunctionManager
import com.fenbetor.firebase.FirebaseAuthManager
import com.fenbetor.firebase.FirebaseManager
import com.fenbetor.firebase.FirebasePhotoManager
import com.fenbetor.firebase.FirestoreManager
import com.fenbetor.firebase.RealTimeDBManager
import com.fenbetor.firebase.StorageManager
import com.fenbetor.firebase.impl.PPCloudFunctionManager
import com.fenbetor.firebase.impl.PPFirebaseAuthManager
import com.fenbetor.firebase.impl.PPFirebaseManager
import com.fenbetor.firebase.impl.PPFirebasePhotoManager
import com.fenbetor.firebase.impl.PPFirestoreManager
import com.fenbetor.firebase.impl.PPRealTimeDBManager
import com.fenbetor.firebase.impl.PPStorageManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FirebaseModule {

    @Provides
    @Singleton
    fun provideFirebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

    @Provides
    @Singleton
    fun provideFirebaseManager(firebaseManager: PPFirebaseManager): FirebaseManager = firebaseManager

    @Provides
    @Singleton
    fun provideFirebaseAuthManager(firebaseAuthManager: PPFirebaseAuthManager): FirebaseAuthManager = firebaseAuthManager

    @Provides
    @Singleton
    fun provideRealTimeDBManager(realTimeDBManager: PPRealTimeDBManager): RealTimeDBManager = realTimeDBManager

    @Provides
    @Singleton
    fun provideFirestoreManager(firestoreManager: PPFirestoreManager): FirestoreManager = firestoreManager

    @Provides
    @Singleton
    fun provideCloudFunctionManager(cloudFunctionManager: PPCloudFunctionManager): CloudFunctionManager = cloudFunctionManager

    @Provides
    @Singleton
    fun provideStorageManager(storageManager: PPStorageManager): StorageManager = storageManager

    @Provides
    @Singleton
    fun providePhotoManager(photoManager: PPFirebasePhotoManager): FirebasePhotoManager = photoManager

    /**
     * The same rule as FirebaseAuth applies: this is backed by the default FirebaseApp and cached
     * here after the first call.
     */
    @Provides
    @Singleton
    fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()
}
