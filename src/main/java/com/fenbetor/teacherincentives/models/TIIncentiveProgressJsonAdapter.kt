/*
 * Reads and writes TIIncentiveProgress as a JSON object through Moshi's streaming API, delegating
 * each field to a child adapter resolved once from the Moshi instance at construction. fromJson
 * gathers fields into nullable locals, rejects explicit nulls and missing required keys with
 * JsonDataException, and skips unknown keys. toJson writes all seven keys in a fixed order. The
 * duration adapter is looked up with the @Seconds qualifier so current is encoded as seconds,
 * matching the annotation on the model.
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

class TIIncentiveProgressJsonAdapter(moshi: Moshi) : JsonAdapter<TIIncentiveProgress>() {
    /**
     * Each name's index is the case number in fromJson's when, so reordering this list would route
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "classroomId",
        "incentiveId",
        "current",
        "completed",
        "received",
        "userId"
    )

    /**
     * Shared by all four string fields; the last argument only labels the adapter in Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    // The qualifier is read back from this field to look up the seconds-based adapter.
    @field:Seconds
    private val durationAtSecondsAdapter: JsonAdapter<Duration> = moshi.adapter<Duration>(
        Duration::class.java,
        Types.getFieldJsonQualifierAnnotations(javaClass, "durationAtSecondsAdapter"),
        "current"
    )

    /**
     * Built from a parameterized type so Moshi resolves the adapter for TIIncentiveCompleted
     * elements rather than a raw list.
     */
    private val listOfTIIncentiveCompletedAdapter: JsonAdapter<List<TIIncentiveCompleted>> =
        moshi.adapter<List<TIIncentiveCompleted>>(Types.newParameterizedType(List::class.java, TIIncentiveCompleted::class.java),
        emptySet(), "completed")

    /**
     * Keys are LocalDateTime, so the Moshi instance must provide a LocalDateTime adapter or this
     * lookup fails at construction; values use the boxed Boolean type.
     */
    private val mapOfLocalDateTimeBooleanAdapter: JsonAdapter<Map<LocalDateTime, Boolean>> =
        moshi.adapter<Map<LocalDateTime, Boolean>>(Types.newParameterizedType(Map::class.java, LocalDateTime::class.java,
        Boolean::class.javaObjectType), emptySet(), "received")

    override fun toString(): String = "GeneratedJsonAdapter(TIIncentiveProgress)"

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. Required
     * fields are checked only after endObject, so their error path points past the object.
     */
    override fun fromJson(reader: JsonReader): TIIncentiveProgress {
        var id: String? = null
        var classroomId: String? = null
        var incentiveId: String? = null
        var current: Duration? = null
        var completed: List<TIIncentiveCompleted>? = null
        var received: Map<LocalDateTime, Boolean>? = null
        var userId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, separately from an absent key, which is
                // only caught when the result is built.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> classroomId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'classroomId' was null at ${reader.path}")
                2 -> incentiveId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'incentiveId' was null at ${reader.path}")
                3 -> current = durationAtSecondsAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'current' was null at ${reader.path}")
                4 -> completed = listOfTIIncentiveCompletedAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'completed' was null at ${reader.path}")
                5 -> received = mapOfLocalDateTimeBooleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'received' was null at ${reader.path}")
                6 -> userId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'userId' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var result = TIIncentiveProgress(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            classroomId = classroomId
                ?: throw JsonDataException("Required property 'classroomId' missing at ${reader.path}"),
            incentiveId = incentiveId
                ?: throw JsonDataException("Required property 'incentiveId' missing at ${reader.path}"),
            current = current ?: throw JsonDataException("Required property 'current' missing at ${reader.path}"),
            userId = userId ?: throw JsonDataException("Required property 'userId' missing at ${reader.path}")
        )
        // Optional properties keep their constructor defaults when absent.
        result = result.copy(
            completed = completed ?: result.completed,
            received = received ?: result.received
        )
        return result
    }

    /**
     * Throws instead of writing JSON null; callers needing nullable output must use nullSafe.
     * Empty lists and maps are still written, so the output always has all seven keys.
     */
    override fun toJson(writer: JsonWriter, value: TIIncentiveProgress?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("classroomId")
        stringAdapter.toJson(writer, value.classroomId)
        writer.name("incentiveId")
        stringAdapter.toJson(writer, value.incentiveId)
        writer.name("current")
        durationAtSecondsAdapter.toJson(writer, value.current)
        writer.name("completed")
        listOfTIIncentiveCompletedAdapter.toJson(writer, value.completed)
        writer.name("received")
        mapOfLocalDateTimeBooleanAdapter.toJson(writer, value.received)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
