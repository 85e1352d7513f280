package com.fenbetor.lib.system.http

import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.internal.SerialClassDescImpl

/**
 * Reads a paged reply {"success": …, "data": …, "meta": …} like ServerResponseSerializer; the meta
 * element is read with metaSerializer and not kept, and serialize writes no meta.
 */
class MetaServerResponseSerializer<T : Any, M : Any>(
    private val dataSerializer: KSerializer<T>,
    private val metaSerializer: KSerializer<M>
) : KSerializer<ServerResponse<T>> {
    override val descriptor: SerialDescriptor = object : SerialClassDescImpl("MetaServerResponse") {
        init {
            addElement("success", isOptional = false)
            addElement("data", isOptional = false)
            addElement("meta", isOptional = true)
        }
    }

    override fun deserialize(decoder: Decoder): ServerResponse<T> {
        // If the reply has no success element, success stays false.
        var success = false
        var value: T? = null
        var message: String? = null

        decoder.beginStructure(descriptor).run {
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.READ_DONE -> break@loop
                    // The branch below depends on success having been read already, so success
                    // must come before data in the reply. Otherwise data is read as the message
                    // string.
                    0 -> success = decodeBooleanElement(descriptor, 0)
                    1 -> if (success) value = decodeSerializableElement(descriptor, 1, dataSerializer)
                    else message = decodeStringElement(descriptor, 1)
                    // Meta has to be decoded to move past it, even though the result is dropped.
                    2 -> decodeSerializableElement(descriptor, 2, metaSerializer)
                    else -> throw SerializationException("Unknown index $index")
                }
            }
            endStructure(descriptor)
        }

        return ServerResponse(success, value, message)
    }

    /**
     * Writes the same shape as ServerResponseSerializer, without meta.
     */
    override fun serialize(encoder: Encoder, obj: ServerResponse<T>) =
        ServerResponseSerializer(dataSerializer).serialize(encoder, obj)
}
