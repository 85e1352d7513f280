/*
 * Converts a ServerResponse to and from a structure with two fields, success and data, where the
 * meaning of data depends on success. When success is true, data goes through the supplied
 * valueSerializer. When it is false, data is a plain string message. Both directions use element
 * indices 0 and 1 from the descriptor.
 */
package com.fenbetor.lib.system.http

import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializer
import kotlinx.serialization.internal.SerialClassDescImpl

@Serializer(forClass = ServerResponse::class)
internal class ServerResponseSerializer<T : Any>(private val valueSerializer: KSerializer<T>) : KSerializer<ServerResponse<T>> {
    override val descriptor: SerialDescriptor = object : SerialClassDescImpl("ServerResponse") {
        init {
            addElement("success", isOptional = false)
            addElement("data", isOptional = false)
        }
    }

    override fun deserialize(decoder: Decoder): ServerResponse<T> {
        // success starts as false, so if data arrives before success it is read as a string
        // message; the value path needs success to come first in the input.
        var success = false
        var value: T? = null
        var message: String? = null

        decoder.beginStructure(descriptor).run {
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.READ_DONE -> break@loop
                    0 -> success = decodeBooleanElement(descriptor, 0)
                    1 -> if (success) value = decodeSerializableElement(descriptor, 1, valueSerializer)
                    else message = decodeStringElement(descriptor, 1)
                    else -> throw SerializationException("Unknown index $index")
                }
            }
            endStructure(descriptor)
        }

        return ServerResponse(success, value, message)
    }

    override fun serialize(encoder: Encoder, obj: ServerResponse<T>) {
        encoder.beginStructure(descriptor).run {
            encodeBooleanElement(descriptor, 0, obj.success)
            // The !! calls require value to be non-null when success is true and message to be
            // non-null otherwise, or serialization throws.
            if (obj.success) encodeSerializableElement(descriptor, 1, valueSerializer, obj.value!!)
            else encodeStringElement(descriptor, 1, obj.message!!)
            endStructure(descriptor)
        }
    }
}
