/*
 * Stores a TimeZone as one string, its id, and rebuilds it by passing that decoded string to the
 * TimeZone constructor.
 */
package com.fenbetor.lib.temporal.date

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.withName

internal object TimeZoneSerializer : KSerializer<TimeZone> {

    /**
     * Declared as a string kind, so formats write a bare value rather than an object.
     */
    override val descriptor: SerialDescriptor get() = StringDescriptor.withName("TimeZone")

    override fun deserialize(decoder: Decoder): TimeZone {
        return TimeZone(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, obj: TimeZone) {
        encoder.encodeString(obj.id)
    }
}
