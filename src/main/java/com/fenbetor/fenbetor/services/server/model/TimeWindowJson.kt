/*
 * Maps a time window between its JSON form and TimeWindowModel. toModel parses the start_formatted
 * and end_formatted strings as "HH:mm" times, and fromModel formats the model's times with that
 * same pattern. The dow integer passes through unchanged in both directions.
 */
package com.fenbetor.fenbetor.services.server.model

import com.google.gson.annotations.SerializedName
import com.fenbetor.date.extensions.LocalTime
import com.fenbetor.date.extensions.format
import com.fenbetor.fenbetor.gifts.TimeWindowModel

class TimeWindowJson {

    @SerializedName("start_formatted")
    var start: String = ""

    @SerializedName("end_formatted")
    var end: String = ""

    /**
     * Copied as-is in both directions, with no range check here.
     */
    @SerializedName("dow")
    var days: Int = 0

    fun toModel(): TimeWindowModel {
        return TimeWindowModel(
                start = LocalTime(start, "HH:mm"),
                end = LocalTime(end, "HH:mm"),
                days = days
        )
    }

    companion object {

        fun fromModel(model: TimeWindowModel): TimeWindowJson {
            return TimeWindowJson().apply {
                start = model.start.format("HH:mm")
                end = model.end.format("HH:mm")
                days = model.days
            }
        }

    }

}
