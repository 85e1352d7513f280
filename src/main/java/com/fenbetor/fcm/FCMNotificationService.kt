/*
 * Receives Firebase Cloud Messaging callbacks and hands them to injected collaborators. onCreate
 * injects the lateinit fields before any callback can read them. A new token is passed to
 * FCMManager.tokenChanged on an IO coroutine, and every such coroutine is a child of _job, which
 * onDestroy cancels. Incoming messages are passed on the calling thread straight to
 * FCMProvider.gotMessage.
 */
package com.fenbetor.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fenbetor.di.component
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker

import io.intercom.android.sdk.push.IntercomPushClient

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FCMNotificationService: FirebaseMessagingService(), CoroutineScope {
    /**
     * Recomputed on each read, but always from the same _job, so every launch shares one parent
     * for cancellation.
     */
    override val coroutineContext: CoroutineContext
        get() = _job + Dispatchers.IO

    @Inject
    lateinit var fcmManager: FCMManager

    @Inject
    lateinit var applicationTracker: ApplicationTracker

    @Inject
    lateinit var fcmProvider: FCMProvider
    private val _job = Job()

    private var _uniqueId = 6000
    private val uniqueId: Int get() {
        return _uniqueId++
    }

    private val _intercomPushClient = IntercomPushClient()

    override fun onCreate() {
        // Reading any lateinit field before this runs would throw
        // UninitializedPropertyAccessException.
        this.component().inject(this)

        super.onCreate()
    }

    override fun onNewToken(token: String?) {
        // A null token is ignored, so tokenChanged is never called with null.
        token?.let {
            postToken(it)
        }
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        fcmProvider.gotMessage(message)
    }

    private fun postToken(token: String) = launch {
        fcmManager.tokenChanged(token)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling the parent job cancels any tokenChanged call still in flight.
        _job.cancel()
    }
}
