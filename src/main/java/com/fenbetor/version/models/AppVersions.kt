/*
 * Holds minimum and current version strings for Android and iOS, plus a UTC-qualified date for
 * each current version, read from JSON.
 */
package com.fenbetor.version.models

import com.fenbetor.moshi.qualifiers.UTC
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class AppVersions(
        val androidMin: String,
        val androidCurrent: String,
        @UTC
        val androidCurrentDate: ZonedDateTime,

        val iosMin: String,
        val iosCurrent: String,
        @UTC
        val iosCurrentDate: ZonedDateTime
)
