/*
 * Encodes a LocalDate as one string in the default yyyy-MM-dd pattern and parses it back with that
 * same default, so each value round-trips.
 */
package com.fenbetor.lib.temporal.date

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.withName

object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor get() = StringDescriptor.withName("LocalDate")
    override fun deserialize(decoder: Decoder): LocalDate {
        // A string in any other pattern makes the parse throw.
        return LocalDate(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, obj: LocalDate) {
        encoder.encodeString(obj.format())
    }
}
