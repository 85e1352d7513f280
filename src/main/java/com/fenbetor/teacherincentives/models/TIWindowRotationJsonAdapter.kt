/*
 * Converts a slot rotation between JSON and TIWindowRotation, reading four keys and delegating the
 * nested reference and slot list to their own Moshi adapters. fromJson stores each key in a local
 * nullable and builds the object only after the whole JSON object has been read, so absence is
 * reported at the end. The nested reference goes through whatever adapter Moshi returns for
 * TIWindowReference, and toJson writes the four keys in the same order as the options list.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TIWindowRotationJsonAdapter(moshi: Moshi) : JsonAdapter<TIWindowRotation>() {

    /**
     * The index of each name is the value selectName returns, so "numSlots" is 0 and "type" is 3;
     * the when branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "numSlots", "reference", "slots", "type"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "numSlots")
    private val tIWindowReferenceAdapter: JsonAdapter<TIWindowReference> = 
        moshi.adapter(TIWindowReference::class.java, emptySet(), "reference")
    /**
     * The parameterized List type lets Moshi build an adapter that reads a JSON array element by
     * element with the TIWindowSlot adapter.
     */
    private val listOfTIWindowSlotAdapter: JsonAdapter<List<TIWindowSlot>> = 
        moshi.adapter(Types.newParameterizedType(List::class.java, TIWindowSlot::class.java), emptySet(), "slots")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): TIWindowRotation {
        var numSlots: Int? = null
        var reference: TIWindowReference? = null
        var slots: List<TIWindowSlot>? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is left unconsumed by selectName, so both it and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> numSlots = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'numSlots' was null at ${reader.path}")
                1 -> reference = tIWindowReferenceAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'reference' was null at ${reader.path}")
                // A JSON null for slots fails, but an empty array yields an empty list; nothing
                // here checks the list size against numSlots.
                2 -> slots = listOfTIWindowSlotAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'slots' was null at ${reader.path}")
                3 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
            }
        }
        reader.endObject()

        // Each of the four keys is required, so an object missing only "type" still throws after
        // endObject with the enclosing path.
        return TIWindowRotation(
            numSlots = numSlots ?: throw JsonDataException("Required property 'numSlots' missing at ${reader.path}"),
            reference = reference ?: throw JsonDataException("Required property 'reference' missing at ${reader.path}"),
            slots = slots ?: throw JsonDataException("Required property 'slots' missing at ${reader.path}"),
            type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TIWindowRotation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The nested reference and slot list are written through the same adapters used for
        // reading.
        writer.beginObject()
        writer.name("numSlots")
        intAdapter.toJson(writer, value.numSlots)
        writer.name("reference")
        tIWindowReferenceAdapter.toJson(writer, value.reference)
        writer.name("slots")
        listOfTIWindowSlotAdapter.toJson(writer, value.slots)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TIWindowRotation)"
}
