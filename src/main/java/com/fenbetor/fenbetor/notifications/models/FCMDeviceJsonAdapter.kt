/*
 * Converts between a JSON object and FCMDevice, treating all five string fields as required and
 * non-null. fromJson reads keys in any order and keeps the last value when a key repeats. It
 * throws JsonDataException for an explicit null as soon as it is read, and for a missing key only
 * after the whole object is consumed. toJson always writes all five keys in a fixed order.
 */
package com.fenbetor.fenbetor.notifications.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FCMDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<FCMDevice>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the 0 to 4
   * branches in fromJson. Reordering one without the other would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "os", "osVersion", "uuid",
      "appVersion")

  /**
   * A single String adapter is reused to read and write all five fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "token")

  override fun fromJson(reader: JsonReader): FCMDevice {
    var token: String? = null
    var os: String? = null
    var osVersion: String? = null
    var uuid: String? = null
    var appVersion: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"token":null} fails here, while {"os":"x"} with no token gets through the
        // loop and fails when the object is built.
        0 -> token = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'token' was null at ${reader.path}")
        1 -> os = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'os' was null at ${reader.path}")
        2 -> osVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'osVersion' was null at ${reader.path}")
        3 -> uuid = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'uuid' was null at ${reader.path}")
        4 -> appVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'appVersion' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Each elvis check turns a key that was never seen into an error that names the property.
    return FCMDevice(
        token = token ?: throw JsonDataException("Required property 'token' missing at ${reader.path}"),
        os = os ?: throw JsonDataException("Required property 'os' missing at ${reader.path}"),
        osVersion = osVersion ?: throw JsonDataException("Required property 'osVersion' missing at ${reader.path}"),
        uuid = uuid ?: throw JsonDataException("Required property 'uuid' missing at ${reader.path}"),
        appVersion = appVersion ?: throw JsonDataException("Required property 'appVersion' missing at ${reader.path}"))
  }

  override fun toJson(writer: JsonWriter, value: FCMDevice?) {
    // Nulls are rejected instead of written as JSON null; nullSafe() wraps the adapter to allow
    // them.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("os")
    stringAdapter.toJson(writer, value.os)
    writer.name("osVersion")
    stringAdapter.toJson(writer, value.osVersion)
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value.appVersion)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FCMDevice)"
}
