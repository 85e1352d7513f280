/*
 * Reads the build variant and version from the app's manifest metadata and package info. It takes
 * the application from EndpointStore, and because a Kotlin object initialises on first access, it
 * must not be touched before EndpointStore.boot has set that field.
 */
package com.fenbetor.fenbetor.system

import android.app.Application
import android.content.pm.PackageManager

object PPBuild {
    enum class Variants(val value: String) {
        prod("prod"), dev("dev"), beta("beta"), qa("qa");
    }

    val app: Application
        get() = EndpointStore.application

    private val mAppBuildInfo = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
    private val mPackageInfo = app.packageManager.getPackageInfo(app.packageName, 0)
    /**
     * The variant comes from the "com.fenbetor.variant" metadata entry in the manifest.
     */
    private val mVariant = mAppBuildInfo.metaData.getString("com.fenbetor.variant")

    /**
     * Any string not matching a variant's value falls back to prod, so "staging" gives prod.
     */
    private fun getVariantEnum(variant: String): Variants {
        return when (variant) {
            Variants.prod.value -> Variants.prod
            Variants.dev.value -> Variants.dev
            Variants.beta.value -> Variants.beta
            Variants.qa.value -> Variants.qa
            else -> Variants.prod
        }
    }

    val variant = getVariantEnum(mVariant)
    val version: String = mPackageInfo.versionName
    val build = mPackageInfo.versionCode
}
