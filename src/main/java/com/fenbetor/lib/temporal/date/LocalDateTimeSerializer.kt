/*
 * Serializes LocalDateTime as a single string in the default "yyyy-MM-dd HH:mm:ss" pattern.
 */
package com.fenbetor.lib.temporal.date

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.withName

object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor
        get() = StringDescriptor.withName("LocalDateTime")
    override fun deserialize(decoder: Decoder): LocalDateTime {
        // Parses with the same default pattern that format() writes, so a value round-trips except
        // for fractional seconds, which are dropped.
        return LocalDateTime(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, obj: LocalDateTime) {
        encoder.encodeString(obj.format())
    }
}
