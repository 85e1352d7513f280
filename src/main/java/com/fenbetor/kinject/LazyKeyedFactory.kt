/*
 * Caches one instance per key, built on the first request for that key. Keys compare by equals and
 * hashCode, and cached entries are never removed.
 */
package com.fenbetor.kinject

class LazyKeyedFactory<T,A>(private val builder: (container: Container, key: A) -> T): KeyedFactory<T,A> {
    private val instances = mutableMapOf<A, T>()

    override fun get(container: Container, key: A): T {
        if (!instances.containsKey(key)) instances[key] = builder(container, key)

        return instances.getValue(key)
    }
}
