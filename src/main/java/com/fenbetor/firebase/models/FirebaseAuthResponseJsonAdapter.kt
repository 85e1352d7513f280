/*
 * Converts FirebaseAuthResponse to and from a JSON object whose only key is firebase_token,
 * handing the string itself to Moshi's String adapter. Reading matches keys against a prebuilt
 * options table and skips unknown keys, while writing always emits that one key.
 */
package com.fenbetor.firebase.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FirebaseAuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FirebaseAuthResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firebase_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "firebase_token")

  override fun toString(): String = "GeneratedJsonAdapter(FirebaseAuthResponse)"

  override fun fromJson(reader: JsonReader): FirebaseAuthResponse {
    var firebase_token: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options: 0 for firebase_token, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> firebase_token = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'firebase_token' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves the local null, while an explicit null value has already thrown above,
    // so the two errors stay distinct.
    return FirebaseAuthResponse(
        firebase_token = firebase_token ?: throw
            JsonDataException("Required property 'firebase_token' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: FirebaseAuthResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firebase_token")
    stringAdapter.toJson(writer, value.firebase_token)
    writer.endObject()
  }
}
