/*
 * Writes LocalTime as a two-digit hour and minute, and reads either that form or a one-digit hour.
 */
package com.fenbetor.moshi.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

class LocalTimeAdapter {
    @ToJson
    fun toJson(time: LocalTime): String = time.format(DateTimeFormatter.ofPattern("HH:mm"))

    @FromJson
    fun fromJson(dateString: String): LocalTime = try {
        LocalTime.parse(dateString, DateTimeFormatter.ofPattern("HH:mm"))
    } catch(e: Throwable) {
        // Text such as "9:05" fails the two-digit HH pattern and is read here; if this parse also
        // fails, its exception reaches the caller.
        LocalTime.parse(dateString, DateTimeFormatter.ofPattern("H:mm"))
    }
}
