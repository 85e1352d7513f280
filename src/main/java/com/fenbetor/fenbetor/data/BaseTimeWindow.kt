package com.fenbetor.fenbetor.data

import com.fenbetor.fenbetor.system.JsonParser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import org.parceler.Parcel
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import java.lang.reflect.Type

/**
 * A weekly window read from the server: "dow" is a bitmask of days (Sunday the highest of seven
 * bits, Saturday the lowest), "start_formatted"/"end_formatted" the times of day ("HH:mm").
 */
@Parcel
open class BaseTimeWindow : TimeWindow {
    /**
     * Zero, the value when "dow" is absent, matches no day, so contains is then always false.
     */
    var days: Int = 0
    /**
     * With start and end both midnight, end is not before start and [00:00, 00:00) is empty.
     */
    override var start: LocalTime = LocalTime.MIDNIGHT
    override var end: LocalTime = LocalTime.MIDNIGHT

    /**
     * Example: days 0b1000001 (65) holds Sunday and Saturday only.
     */
    override val onSunday: Boolean get() = (days and 0b01000000) != 0
    override val onMonday: Boolean get() = (days and 0b00100000) != 0
    override val onTuesday: Boolean get() = (days and 0b00010000) != 0
    override val onWednesday: Boolean get() = (days and 0b00001000) != 0
    override val onThursday: Boolean get() = (days and 0b00000100) != 0
    override val onFriday: Boolean get() = (days and 0b00000010) != 0
    override val onSaturday: Boolean get() = (days and 0b00000001) != 0

    override fun isForDay(date: LocalDate): Boolean = when (date.dayOfWeek) {
        DayOfWeek.SUNDAY -> onSunday
        DayOfWeek.MONDAY -> onMonday
        DayOfWeek.TUESDAY -> onTuesday
        DayOfWeek.WEDNESDAY -> onWednesday
        DayOfWeek.THURSDAY -> onThursday
        DayOfWeek.FRIDAY -> onFriday
        else -> onSaturday
    }

    override fun isForDay(date: LocalDateTime): Boolean = isForDay(date.toLocalDate())

    override operator fun contains(date: LocalDateTime): Boolean {
        val time = date.toLocalTime()
        // End not before start means [start, end) within one day; equal times give an empty
        // window, not a full day.
        if (!end.isBefore(start)) return isForDay(date) && !time.isBefore(start) && time.isBefore(end)
        // Otherwise the window runs past midnight: 22:00 to 02:00 on Friday contains Friday 23:00,
        // and Saturday 01:00 through the previous-day check.
        return (isForDay(date) && !time.isBefore(start)) || (isForDay(date.minusDays(1)) && time.isBefore(end))
    }

    open class TypeAdapter : JsonParser<BaseTimeWindow> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): BaseTimeWindow? {
            if (json == null) return null
            val jObj = json.asJsonObject
            val window = createEmpty()
            // Missing keys keep the defaults; a key of the wrong type or an unparsable time
            // throws.
            if (jObj.has("dow")) window.days = jObj["dow"].asInt
            if (jObj.has("start_formatted")) window.start = LocalTime.parse(jObj["start_formatted"].asString)
            if (jObj.has("end_formatted")) window.end = LocalTime.parse(jObj["end_formatted"].asString)
            return window
        }

        override fun serialize(src: BaseTimeWindow?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            if (src == null) return null
            return JsonObject().apply {
                addProperty("dow", src.days)
                // LocalTime.toString drops zero seconds, so whole-minute times come out as
                // "HH:mm", the form deserialize parses back.
                addProperty("start_formatted", src.start.toString())
                addProperty("end_formatted", src.end.toString())
            }
        }

        /**
         * Subclasses override this so deserialize produces their own type.
         */
        open fun createEmpty(): BaseTimeWindow = BaseTimeWindow()
    }
}
