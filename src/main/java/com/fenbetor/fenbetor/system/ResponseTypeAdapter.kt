/*
 * Reads an envelope object with a boolean "success" and a "data" field into a Response, leaving
 * the payload or the message null, whichever was not sent. The payload is parsed by the adapter
 * passed in, which ResponseTypeAdapterFactory builds for the Response's type argument. Only
 * reading is supported, since toJson throws.
 */
package com.fenbetor.fenbetor.system

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseTypeAdapter<T>(
        private val jsonAdapter: JsonAdapter<T>,
        moshi: Moshi
): JsonAdapter<Response<T>>() {

    private val options: JsonReader.Options = JsonReader.Options.of("success", "data")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java)
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java)

    override fun fromJson(reader: JsonReader): Response<T>? {
        var success = false
        var value: T? = null
        var message: String? = null

        with(reader) {
            beginObject()
            while (hasNext()) {
                // selectName returns the index into options: 0 for "success" and 1 for "data". Any
                // other key gives -1, and its value is skipped.
                when(selectName(options)) {

                    0 -> success = booleanAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'success' was null at ${reader.path}")

                    // "data" holds either the payload (object or array) or a plain message string
                    1 -> if (peek() == JsonReader.Token.BEGIN_OBJECT ||
                            peek() == JsonReader.Token.BEGIN_ARRAY
                    ) {
                        value = jsonAdapter.fromJson(reader)
                                ?: throw JsonDataException("Non-null value 'value' was null at ${reader.path}")
                    } else {
                        message = stringAdapter.fromJson(reader)
                                ?: throw JsonDataException("Non-null value 'message' was null at ${reader.path}")
                    }
                    else -> skipValue()
                }
            }
            endObject()

            // A missing "success" stays false, so {"data":"Not found"} yields Response(false,
            // null, "Not found").
            return Response(success, value, message)
        }
    }

    override fun toJson(writer: JsonWriter, value: Response<T>?) {
        throw JsonDataException("Turning Response to json string not supported")
    }

}
