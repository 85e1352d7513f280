/*
 * Converts FirebaseResponse to and from JSON with Moshi, and resolves the generic data field
 * through the type argument given at construction. Reading walks the object once and matches keys
 * by their position in options. Writing always emits the three names in a fixed order.
 */
package com.fenbetor.firebase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

class FirebaseResponseJsonAdapter<T>(moshi: Moshi, types: Array<out Type>
) : JsonAdapter<FirebaseResponse<T>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
      "success")

  /**
   * Needs at least one entry in types, because types[0] supplies T; for
   * FirebaseResponse<List<String>> it is List<String>.
   */
  private val dataAdapter: JsonAdapter<T?> = moshi.adapter<T?>(types[0], emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  override fun toString(): String = "GeneratedJsonAdapter(FirebaseResponse)"

  override fun fromJson(reader: JsonReader): FirebaseResponse<T> {
    var success: Boolean? = null
    var data: T? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching entry in options (0 success, 1 data, 2
      // message), or -1 for any other key, whose name and value are then skipped so unknown fields
      // are tolerated.
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'success' was null at ${reader.path}")
        1 -> data = dataAdapter.fromJson(reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing success key throws here, while an absent data or message simply stays null.
    return FirebaseResponse<T>(
        success = success ?: throw JsonDataException("Required property 'success' missing at ${reader.path}"),
        data = data,
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value: FirebaseResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
