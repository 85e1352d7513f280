package com.fenbetor.platform

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentResolver
import android.content.pm.PackageInfo
import android.os.Build
import android.provider.Settings

import com.fenbetor.lib.system.platform.PlatformInfo

/**
 * Reports OS, app version, device id and model from Android system sources. Each property is a
 * getter, so every read queries the system again, including a package manager lookup for
 * appVersion.
 */
abstract class BasePlatformInfo(private val application: Application) : PlatformInfo {
    override val osVersion: String
        get() = Build.VERSION.RELEASE

    override val appVersion: String
        get() = info.versionName!!.split("-")[0]

    /**
     * Silences the lint warning about reading the hardware identifier ANDROID_ID.
     */
    @get:SuppressLint("HardwareIds")
    override val deviceId: String
        get() = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)

    override val deviceModel: String
        get() = Build.MODEL

    override val os: String
        get() = "android"

    private val info: PackageInfo
        get() = application.packageManager.getPackageInfo(application.packageName, 0)

    private val resolver: ContentResolver
        get() = application.contentResolver
}
