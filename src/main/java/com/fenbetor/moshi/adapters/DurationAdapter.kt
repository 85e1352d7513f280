/*
 * Moshi adapter that pairs Duration with a JSON number. Unmarked fields are converted through toMS
 * and ms. Fields marked @Seconds use toSeconds and seconds instead.
 */
package com.fenbetor.moshi.adapters

import com.fenbetor.date.extensions.toMS
import com.fenbetor.date.extensions.toSeconds
import com.fenbetor.date.extensions.ms
import com.fenbetor.date.extensions.seconds
import com.fenbetor.moshi.qualifiers.Seconds
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.Duration

class DurationAdapter {
    @ToJson
    fun toJson(duration: Duration) = duration.toMS

    @FromJson
    fun fromJson(ms: Long) = ms.ms

    @ToJson
    fun toJsonSeconds(@Seconds duration: Duration) = duration.toSeconds

    @FromJson
    @Seconds
    fun fromJsonSeconds(seconds: Long) = seconds.seconds
}
