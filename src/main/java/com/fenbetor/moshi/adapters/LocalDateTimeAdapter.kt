/*
 * Handles two LocalDateTime formats. @UTC fields use ISO offset date-time, with the value treated
 * as already being in UTC. Unmarked fields use a zoneless "yyyy-MM-dd HH:mm:ss" string.
 */
package com.fenbetor.moshi.adapters

import com.fenbetor.moshi.qualifiers.UTC
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

class LocalDateTimeAdapter {
    @ToJson
    fun toUTCJson(@UTC date: LocalDateTime): String = date.atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    @UTC
    @FromJson
    fun fromUTCJson(dateString: String): LocalDateTime = DateTimeFormatter.ISO_OFFSET_DATE_TIME
            .withZone(ZoneId.of("UTC"))
            .let { LocalDateTime.parse(dateString, it) }

    @ToJson
    fun toJson(date: LocalDateTime): String = date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    @FromJson
    fun fromJson(dateString: String): LocalDateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .let { LocalDateTime.parse(dateString, it) }
}
