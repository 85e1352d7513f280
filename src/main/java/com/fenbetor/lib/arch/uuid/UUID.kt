/*
 * Wraps one random UUID drawn at construction and returns its string form.
 */
package com.fenbetor.lib.arch.uuid

class UUID {
    private val _uuid = java.util.UUID.randomUUID()

    fun asString(): String = _uuid.toString()
}
