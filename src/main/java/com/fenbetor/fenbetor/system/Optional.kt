/*
 * Wraps a nullable value; get returns it or throws NoSuchElementException when empty.
 */
package com.fenbetor.fenbetor.system

import java.util.NoSuchElementException

data class Optional<out T>(val value: T?) {

    fun isEmpty() = value == null

    val get: T
        get() = value ?: throw NoSuchElementException("No value present")
}
