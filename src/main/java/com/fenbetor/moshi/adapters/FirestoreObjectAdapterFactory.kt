/*
 * Moshi factory that answers only for types carrying the @Firestore qualifier. For a List it wraps
 * the element type's own adapter in FirestoreObjectAdapter. For anything else it returns null, so
 * Moshi falls through to other adapters.
 */
package com.fenbetor.moshi.adapters

import com.fenbetor.moshi.qualifiers.Firestore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class FirestoreObjectAdapterFactory: JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val annotation = annotations.firstOrNull { it is Firestore }
        annotation ?: return null
        if (type is ParameterizedType) {
            return when(type.rawType) {
                // For List<Foo>, actualTypeArguments[0] is Foo, so each element is decoded by
                // Foo's adapter.
                List::class.java -> FirestoreObjectAdapter(moshi.adapter<Any?>(type.actualTypeArguments[0]))
                else -> null
            }
        }
        return null
    }
}
