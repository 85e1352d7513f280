/*
 * Converts TIIncentive to and from a JSON object. id, name and duration are required and non-null,
 * while expiration, limit and details may be missing or null. One String adapter serves both id
 * and name, and each nullable field gets its own adapter from Moshi. fromJson gathers fields into
 * locals in any order, ignores unknown keys, and then checks the required ones. toJson writes all
 * six key names and passes nulls to the nullable adapters.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.moshi.qualifiers.Seconds
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

@Suppress("DeprecatedCallableAddReplaceWith", "unused")
class TIIncentiveJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TIIncentive>() {
    /**
     * Index order must match the when branches below, from 0 for id to 5 for details; reordering
     * either side assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name",
            "duration",
            "expiration",
            "limit",
            "details")

    /**
     * Shared by id and name, so both are read with the same unqualified String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

    @field:Seconds()
    private val durationAtSecondsAdapter: JsonAdapter<Duration> =
            moshi.adapter<Duration>(Duration::class.java, Types.getFieldJsonQualifierAnnotations(javaClass, "durationAtSecondsAdapter"), "duration")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
            moshi.adapter<LocalDateTime?>(LocalDateTime::class.java, emptySet(), "expiration")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null can become a Kotlin null instead
     * of needing a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "details")

    override fun fromJson(reader: JsonReader): TIIncentive {
        var id: String? = null
        var name: String? = null
        var duration: Duration? = null
        var expiration: LocalDateTime? = null
        var limit: Int? = null
        var details: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at ${reader.path}")
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'name' was null at ${reader.path}")
                }
                2 -> {
                    duration = durationAtSecondsAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'duration' was null at ${reader.path}")
                }
                // Optional fields accept an explicit null and need no check; a missing key and a
                // null value both end as null.
                3 -> {
                    expiration = nullableLocalDateTimeAdapter.fromJson(reader)
                }
                4 -> {
                    limit = nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    details = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","name":"b","duration":60} yields null expiration, limit and details,
        // while dropping name throws "Required property 'name' missing".
        return TIIncentive(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                duration = duration ?: throw JsonDataException("Required property 'duration' missing at ${reader.path}"),
                expiration = expiration,
                limit = limit,
                details = details
        )
    }

    override fun toJson(writer: JsonWriter, value: TIIncentive?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("duration")
        durationAtSecondsAdapter.toJson(writer, value.duration)
        // The key is written even for a null value; whether it shows in the output depends on the
        // writer's serializeNulls setting.
        writer.name("expiration")
        nullableLocalDateTimeAdapter.toJson(writer, value.expiration)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value.limit)
        writer.name("details")
        nullableStringAdapter.toJson(writer, value.details)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("TIIncentive").append(')')
        }
}
