/*
 * Stores any value that has a kotlinx.serialization serializer as JSON text, using the default
 * Json settings both ways; text that fails to parse throws on decode.
 */
package com.fenbetor.lib.system.sql.adapters

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class SerializableAdapter<T : Any>(private val serializer: KSerializer<T>) : ColumnAdapter<T, String> {
    override fun decode(databaseValue: String) = Json.parse(serializer, databaseValue)
    override fun encode(value: T) = Json.stringify(serializer, value)
}
