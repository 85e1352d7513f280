/*
 * Contract for producing a T for a given key, with the container for dependencies.
 */
package com.fenbetor.kinject

interface KeyedFactory<T, A> {
    fun get(container: Container, key: A): T
}
