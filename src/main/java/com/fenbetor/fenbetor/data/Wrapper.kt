/*
 * Models a server response envelope holding a success flag, the payload when the call succeeded
 * and an error message otherwise. Its Gson TypeAdapter only reads. It fills a new Wrapper name by
 * name and decides how to read data from the success flag it has already seen, while write
 * produces nothing.
 */
package com.fenbetor.fenbetor.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.ParameterizedType

class Wrapper<T> {
    companion object {
        private fun <T> create(): Wrapper<T> {
            return Wrapper()
        }
    }

    var success: Boolean = false

    var data: T? = null
    var errorMessage: String = ""

    class TypeAdapter<T>(val gson: Gson, val type: TypeToken<T>) : com.google.gson.TypeAdapter<T>() {
        override fun write(writer: JsonWriter?, value: T) { }

        override fun read(reader: JsonReader?): T? {
            if (reader == null) return null
            // Created reflectively from the raw class, which relies on Wrapper's no-argument
            // constructor.
            val wrapper = type.rawType.newInstance() as Wrapper<Any?>

            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "success" -> {
                        wrapper.success = reader.nextBoolean()
                    }
                    "data" -> {
                        // Depends on success appearing before data in the JSON: if data comes
                        // first, success is still false and data is read as a string into
                        // errorMessage.
                        if (wrapper.success) {
                            // The actual generic argument is used; the erased field type is
                            // only the fallback for a raw Wrapper.
                            val field = type.rawType.getDeclaredField("data")
                            val dataType = (type.type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: field.type
                            wrapper.data = gson.fromJson<Any?>(reader, dataType)
                        } else {
                            wrapper.errorMessage = reader.nextString()
                        }
                    }
                    else -> {
                        // Unknown names are skipped, so extra fields in the response do not break
                        // parsing.
                        reader.skipValue()
                    }
                }
            }
            return wrapper as T
        }
    }

    class TypeAdapterFactory : com.google.gson.TypeAdapterFactory {
        /**
         * Gson asks each factory for every type it needs, and returning null lets Gson pick
         * another adapter.
         */
        override fun <T> create(gson: Gson?, type: TypeToken<T>?): com.google.gson.TypeAdapter<T>? {
            if (gson == null || type == null) return null
            val clazz = type.rawType as Any
            if (clazz is Wrapper<*>) {
                return TypeAdapter(gson, type)
            }
            return null
        }
    }
}
