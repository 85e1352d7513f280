package com.fenbetor.version

import android.content.pm.PackageManager

import com.fenbetor.version.models.AppVersions

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * getVersions gives one snapshot, while listenToVersions keeps delivering changes so callers can
 * react when an update becomes needed.
 */
interface VersionRepository {

    /**
     * Gets what versions are allowed to hit network.
     */
    suspend fun getVersions(): AppVersions

    /**
     * Constantly connected and ever changing versions to allow
     * signaling to app about potential need for updates.
     */
    fun listenToVersions(): ReceiveChannel<AppVersions>

    /**
     * Gets the current version of app
     */
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun getLocalVersion(): String
}
