/*
 * Mirrors the "appVersions" node of the Firebase realtime database into a conflated broadcast
 * channel and serves it as a one-off read or a live subscription. Construction launches a listener
 * that forwards each parsed value into the channel, and getVersions waits for the latest value.
 * getLocalVersion reads the installed package's version name.
 */
package com.fenbetor.version.impl

import android.app.Application
import android.content.pm.PackageManager

import com.google.common.reflect.TypeToken
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.firebase.FirebaseManager
import com.fenbetor.firebase.impl.listenValue
import com.fenbetor.version.VersionRepository
import com.fenbetor.version.models.AppVersions

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * an impl of an [VersionRepository]
 */
@ExperimentalCoroutinesApi
class FBVersionRepository @Inject constructor(
        private val fbManager: FirebaseManager,
        private val application: Application
) : VersionRepository, CoroutineScope {

    /**
     * Being conflated, a new subscriber gets only the most recent value.
     */
    internal val _versions = ConflatedBroadcastChannel<AppVersions>()

    private val job: CompletableJob = Job()

    /**
     * Suspends until the channel holds a value, returning at once if one was already sent.
     */
    override suspend fun getVersions(): AppVersions =
        coroutineScope {
            suspendCoroutine<AppVersions> { continuation ->
                launch { continuation.resume(_versions.openSubscription().receive()) }
            }
        }

    /**
     * Each call opens a separate subscription that begins at the latest value.
     */
    override fun listenToVersions(): ReceiveChannel<AppVersions> = _versions.openSubscription()

    @Throws(PackageManager.NameNotFoundException::class)
    override suspend fun getLocalVersion(): String {
        // Flag 0 asks for no extra package details, since only versionName is read.
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)

        return packageInfo.versionName
    }


    private fun setupListeners() = launch {
        val ref = fbManager.realtime.reference("appVersions")
        val value = ref.listenValue(object : TypeToken<AppVersions>() {})
        value.forward(_versions)
    }

    /**
     * Listening starts at construction, so _versions fills without any caller action.
     */
    init {
        setupListeners()
    }

    /**
     * Every coroutine launched here runs on the IO dispatcher as a child of job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

}
