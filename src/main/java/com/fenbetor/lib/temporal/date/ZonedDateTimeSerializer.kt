/*
 * Lets kotlinx.serialization store a ZonedDateTime as one string, writing the format() output and
 * reading it back through the ZonedDateTime string constructor.
 */
package com.fenbetor.lib.temporal.date

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializer
import kotlinx.serialization.internal.StringDescriptor
import kotlinx.serialization.withName

@Serializer(forClass = ZonedDateTime::class)
object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    override val descriptor: SerialDescriptor
        get() = StringDescriptor.withName("ZonedDateTime")
    override fun deserialize(decoder: Decoder): ZonedDateTime {
        decoder.decodeString().let {
            return ZonedDateTime(it)
        }
    }
    override fun serialize(encoder: Encoder, obj: ZonedDateTime) {
        // A round trip depends on format()'s default pattern being one that the ZonedDateTime
        // string constructor accepts.
        encoder.encodeString(obj.format())
    }
}
