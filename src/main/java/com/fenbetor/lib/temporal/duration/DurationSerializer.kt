/*
 * Stores a Duration as one long of whole milliseconds and rebuilds it via Long.ms, so
 * sub-millisecond parts are lost and negative values decode as zero.
 */
package com.fenbetor.lib.temporal.duration

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.internal.LongDescriptor
import kotlinx.serialization.withName

object DurationSerializer : KSerializer<Duration> {

    override val descriptor: SerialDescriptor
        get() = LongDescriptor.withName("Duration")

    override fun deserialize(decoder: Decoder): Duration {
        return decoder.decodeLong().ms
    }

    override fun serialize(encoder: Encoder, obj: Duration) {
        encoder.encodeLong(obj.toMs)
    }

}
