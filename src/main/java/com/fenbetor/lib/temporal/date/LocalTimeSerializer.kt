/*
 * Serializes LocalTime as a string with hours and minutes only, in the "HH:mm" pattern.
 */
package com.fenbetor.lib.temporal.date

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.withName

@Serializer(forClass = LocalTime::class)
object LocalTimeSerializer : KSerializer<LocalTime> {
    override val descriptor: SerialDescriptor
        get() = StringDescriptor.withName("LocalTime")
    override fun deserialize(decoder: Decoder): LocalTime {
        // The input must match "HH:mm" exactly; a string with seconds, such as "09:30:15", fails
        // to parse.
        return LocalTime(decoder.decodeString(), "HH:mm")
    }

    override fun serialize(encoder: Encoder, obj: LocalTime) {
        // Seconds and fractions are dropped, so 09:30:45 is written as "09:30" and reads back as
        // 09:30:00.
        encoder.encodeString(obj.format("HH:mm"))
    }
}
