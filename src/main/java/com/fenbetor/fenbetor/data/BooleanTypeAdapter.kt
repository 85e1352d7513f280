/*
 * Gson adapter that reads a boolean leniently from a JSON boolean, number or string and always
 * writes a plain JSON boolean or null; a value read from "0" is therefore written back as false.
 */
package com.fenbetor.fenbetor.data

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class BooleanTypeAdapter : TypeAdapter<Boolean>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter?, value: Boolean?) {
        if(out == null) return
        if (value == null) out.nullValue() else out.value(value)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader?): Boolean? {
        if(reader == null) return null
        when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                return null
            }
            JsonToken.BOOLEAN -> return reader.nextBoolean()
            // Any nonzero integer is true: 2 gives true, 0 gives false.
            JsonToken.NUMBER -> return reader.nextInt() != 0
            JsonToken.STRING -> {
                val stringValue = reader.nextString()
                if (stringValue == "0") return false
                // Only "0" and "false" give false; any other string, such as "yes", gives true.
                return stringValue != "false"
            }
            else -> throw IllegalStateException("Expected Boolean, String, or Number but was " + reader.peek())
        }
    }
}
