/*
 * Contract for producing a T, given the container to resolve dependencies from.
 */
package com.fenbetor.kinject

interface Factory<T> {
    fun get(container: Container): T
}
