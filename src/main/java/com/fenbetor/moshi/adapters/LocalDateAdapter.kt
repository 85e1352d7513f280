/*
 * Handles two LocalDate formats. Fields marked @UTC are written as the date followed by a UTC
 * offset, and unmarked fields use a bare year-month-day string.
 */
package com.fenbetor.moshi.adapters

import com.fenbetor.moshi.qualifiers.UTC
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

class LocalDateAdapter {
    @ToJson
    fun toUTCJson(@UTC date: LocalDate): String = date.atStartOfDay(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE)

    @UTC
    @FromJson
    fun fromUTCJson(dateString: String): LocalDate = DateTimeFormatter.ISO_OFFSET_DATE
            .withZone(ZoneId.of("UTC"))
            .let { LocalDate.parse(dateString, it) }

    @ToJson
    fun toJson(date: LocalDate): String = date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))

    /**
     * No offset is allowed here, so a string written by toUTCJson, with its trailing "Z", fails to
     * parse with this reader.
     */
    @FromJson
    fun fromJson(dateString: String): LocalDate = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            .let { LocalDate.parse(dateString, it) }
}
