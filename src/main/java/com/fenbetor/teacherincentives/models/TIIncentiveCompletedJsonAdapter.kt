/*
 * Converts TIIncentiveCompleted to and from a JSON object with keys date and duration, and hands
 * each value to a qualifier-specific adapter fetched from Moshi at construction. fromJson reads
 * keys in any order and skips unknown ones. It builds the object only after the closing brace and
 * fails on a null or missing field. toJson always writes both keys in a fixed order.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.moshi.qualifiers.Seconds
import com.fenbetor.moshi.qualifiers.UTC
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

@Suppress("DeprecatedCallableAddReplaceWith", "unused")
class TIIncentiveCompletedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TIIncentiveCompleted>() {
    /**
     * Key order fixes the indices selectName returns: 0 for date, 1 for duration and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date",
            "duration")

    @field:UTC()
    private val zonedDateTimeAtUTCAdapter: JsonAdapter<ZonedDateTime> =
            moshi.adapter<ZonedDateTime>(ZonedDateTime::class.java, Types.getFieldJsonQualifierAnnotations(javaClass, "zonedDateTimeAtUTCAdapter"), "date")

    @field:Seconds()
    private val durationAtSecondsAdapter: JsonAdapter<Duration> =
            moshi.adapter<Duration>(Duration::class.java, Types.getFieldJsonQualifierAnnotations(javaClass, "durationAtSecondsAdapter"), "duration")

    override fun fromJson(reader: JsonReader): TIIncentiveCompleted {
        var date: ZonedDateTime? = null
        var duration: Duration? = null
        // If a key appears twice, the later value overwrites the earlier one.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = zonedDateTimeAtUTCAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'date' was null at ${reader.path}")
                }
                1 -> {
                    duration = durationAtSecondsAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'duration' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null here means the key never appeared, since an explicit null already threw inside
        // the loop.
        return TIIncentiveCompleted(
                date = date ?: throw JsonDataException("Required property 'date' missing at ${reader.path}"),
                duration = duration ?: throw JsonDataException("Required property 'duration' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TIIncentiveCompleted?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        zonedDateTimeAtUTCAdapter.toJson(writer, value.date)
        writer.name("duration")
        durationAtSecondsAdapter.toJson(writer, value.duration)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("TIIncentiveCompleted").append(')')
        }
}
