/*
 * Maps FCMProvider and FCMHandlerManager to their PP implementations, each shared as one
 * singleton; the class is abstract because @Binds methods have no bodies.
 */
package com.fenbetor.di.modules

import com.fenbetor.fcm.FCMHandlerManager
import com.fenbetor.fcm.FCMProvider
import com.fenbetor.fcm.impl.PPFCMHandlerManager
import com.fenbetor.fcm.impl.PPFCMProvider
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class FCMModule {

    @Binds
    @Singleton
    abstract fun bindProvider(fcmProvider: PPFCMProvider): FCMProvider

    @Binds
    @Singleton
    abstract fun bindHandlerManager(fcmHandlerManager: PPFCMHandlerManager): FCMHandlerManager

}
