/*
 * Models a blocked date-time span, read from the "start_time" and "end_time" fields, with a test
 * for whether the clock is inside it and a message for the user.
 */
package com.fenbetor.fenbetor.data

import com.google.gson.annotations.SerializedName
import com.fenbetor.date.extensions.Clock

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class SchoolBlackoutRange {
    @SerializedName("start_time")
    var start: LocalDateTime

    @SerializedName("end_time")
    var end: LocalDateTime

    init {
        this.start = Clock.now()
        this.end = Clock.now()
    }

    val isIn: Boolean
        get() {
            val current = Clock.now()
            // Both bounds are exclusive, so exactly at start or at end this is false, and with
            // start equal to end it is always false.
            return current.isAfter(start) && current.isBefore(end)
        }

    fun getMessage(entity: String): String {
        val formattingString = "MMM dd, yyyy, h:mm a"
        val dateTimeFormatter = DateTimeFormatter.ofPattern(formattingString)
        return "Your $entity is blocked from ${this.start.format(dateTimeFormatter)} - ${this.end.format(dateTimeFormatter)}"
    }
}
