/*
 * Gives Moshi a ResponseTypeAdapter for each unannotated Response<X>, building X's adapter from
 * the same Moshi. Other types get null, so Moshi moves on to its next factory.
 */
package com.fenbetor.fenbetor.system

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResponseTypeAdapterFactory: JsonAdapter.Factory {

    override fun create(type: Type,
                        annotations: MutableSet<out Annotation>,
                        moshi: Moshi): JsonAdapter<*>? {

        if (annotations.isNotEmpty().or(type !is ParameterizedType)) {
            return null
        }

        type as ParameterizedType
        if (type.rawType != Response::class.java) return null

        // For Response<List<Item>>, payloadType is List<Item>.
        val payloadType = type.actualTypeArguments[0]
        val adapter = moshi.adapter<Any>(payloadType)

        return ResponseTypeAdapter(adapter, moshi)
    }
}
