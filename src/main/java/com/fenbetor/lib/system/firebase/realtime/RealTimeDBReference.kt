/*
 * Wraps a Realtime Database reference so callers can move to children, write serialized objects or
 * maps, delete, and run transactions, while query operations come from RealTimeDBQuery.
 */
package com.fenbetor.lib.system.firebase.realtime

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Transaction
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Mapper

class RealTimeDBReference(
    private val _reference: DatabaseReference
) : RealTimeDBQuery(_reference) {

    fun child(path: String): RealTimeDBReference {
        return RealTimeDBReference(_reference.child(path))
    }

    /**
     * The value is first mapped with its serializer, then written through the map overload below.
     */
    fun <T : Any> set(value: T, serializer: KSerializer<T>) {
        set(Mapper.mapNullable(serializer, value))
    }

    fun set(map: Map<String, Any?>) {
        // The completion listener ignores its result, so a failed write is not reported to the
        // caller.
        _reference.setValue(map) { _, _ ->
            // Discard
        }
    }

    fun removeValue() {
        _reference.removeValue()
    }

    fun runTransaction(handler: Transaction.Handler) {
        _reference.runTransaction(handler)
    }
}
