/*
 * Handles two ZonedDateTime formats. Unmarked fields go through the format extension and the
 * ZonedDateTime string function. @UTC fields are written as UTC clock time without a zone and read
 * back in UTC.
 */
package com.fenbetor.moshi.adapters

import com.fenbetor.date.extensions.ZonedDateTime
import com.fenbetor.date.extensions.format
import com.fenbetor.moshi.qualifiers.UTC
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class ZonedDateTimeAdapter {
    @ToJson
    fun toJson(date: ZonedDateTime): String = date.format()

    @FromJson
    fun fromJson(dateString: String) = ZonedDateTime(dateString)

    @ToJson
    fun toUtcJson(@UTC date: ZonedDateTime): String = date
            .withZoneSameInstant(ZoneId.of("UTC"))
            .format("yyyy-MM-dd HH:mm:ss")

    @UTC
    @FromJson
    fun fromUtcJson(dateString: String) = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneId.of("UTC"))
            .let { ZonedDateTime.parse(dateString, it) }
}
