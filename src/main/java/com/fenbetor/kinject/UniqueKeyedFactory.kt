/*
 * Calls the builder with the key on every get and caches nothing.
 */
package com.fenbetor.kinject

class UniqueKeyedFactory<T,A>(private val builder: (container: Container, key: A) -> T): KeyedFactory<T,A> {
    override fun get(container: Container, key: A): T = builder(container, key)
}
