/*
 * Converts AggregatedIncentiveProgress to and from a JSON object with the four fields classRoomId,
 * incentiveId, current and timesCompleted. Child adapters for each field type are fetched from
 * Moshi once, at construction. The Duration adapter is requested with the Seconds qualifier, which
 * is read from the annotation on its own field. Reading collects values into nullable locals and
 * validates them only after the object ends. Writing always emits all four fields in a fixed
 * order.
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

@Suppress("DEPRECATION", "unused")
class AggregatedIncentiveProgressJsonAdapter(moshi: Moshi) :
        JsonAdapter<AggregatedIncentiveProgress>() {

  /**
   * selectName returns the index into this list, so the order here must match the when branches in
   * fromJson: 0 is classRoomId and 3 is timesCompleted.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("classRoomId", "incentiveId",
          "current", "timesCompleted")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
          emptySet(), "classRoomId")

  /**
   * getFieldJsonQualifierAnnotations finds this annotation by the field name
   * "durationAtSecondsAdapter". Renaming the property or removing Seconds changes which Duration
   * adapter Moshi supplies.
   */
  @field:Seconds
  private val durationAtSecondsAdapter: JsonAdapter<Duration> =
          moshi.adapter<Duration>(Duration::class.java, Types.getFieldJsonQualifierAnnotations(javaClass,
          "durationAtSecondsAdapter"), "current")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
          "timesCompleted")

  override fun fromJson(reader: JsonReader): AggregatedIncentiveProgress {
    var classRoomId: String? = null
    var incentiveId: String? = null
    var current: Duration? = null
    var timesCompleted: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          classRoomId = stringAdapter.fromJson(reader)
          // An explicit JSON null fails immediately with its own message. This is separate from
          // the missing-key check after the loop.
          if (classRoomId == null) {
            throw JsonDataException("Non-null value 'classRoomId' was null at " + reader.path)
          }
        }
        1 -> {
          incentiveId = stringAdapter.fromJson(reader)
          if (incentiveId == null) {
            throw JsonDataException("Non-null value 'incentiveId' was null at " + reader.path)
          }
        }
        2 -> {
          current = durationAtSecondsAdapter.fromJson(reader)
          if (current == null) {
            throw JsonDataException("Non-null value 'current' was null at " + reader.path)
          }
        }
        3 -> {
          timesCompleted = intAdapter.fromJson(reader)
          if (timesCompleted == null) {
            throw JsonDataException("Non-null value 'timesCompleted' was null at " + reader.path)
          }
        }
        -1 -> { // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its local null and fails here. A repeated key simply
    // overwrites, so the last value wins.
    if (classRoomId == null) {
      throw JsonDataException("Required property 'classRoomId' missing at " + reader.path)
    }
    if (incentiveId == null) {
      throw JsonDataException("Required property 'incentiveId' missing at " + reader.path)
    }
    if (current == null) {
      throw JsonDataException("Required property 'current' missing at " + reader.path)
    }
    if (timesCompleted == null) {
      throw JsonDataException("Required property 'timesCompleted' missing at " + reader.path)
    }
    return AggregatedIncentiveProgress(
        classRoomId = classRoomId,
        incentiveId = incentiveId,
        current = current,
        timesCompleted = timesCompleted
    )
  }

  override fun toJson(writer: JsonWriter, value: AggregatedIncentiveProgress?) {
    // Null cannot be written directly; callers needing nullable output must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("classRoomId")
    stringAdapter.toJson(writer, value.classRoomId)
    writer.name("incentiveId")
    stringAdapter.toJson(writer, value.incentiveId)
    writer.name("current")
    durationAtSecondsAdapter.toJson(writer, value.current)
    writer.name("timesCompleted")
    intAdapter.toJson(writer, value.timesCompleted)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AggregatedIncentiveProgress)"
}
