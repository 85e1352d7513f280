/*
 * Keeps one weak reference per key and rebuilds that key's instance after collection. Map entries
 * whose references were cleared stay in the map until that key is requested again.
 */
package com.fenbetor.kinject

class WeakKeyedFactory<T : Any,A>(private val builder: (container: Container, key: A) -> T): KeyedFactory<T,A> {
    private val instances = mutableMapOf<A, WeakReference<T?>>()

    override fun get(container: Container, key: A): T {
        var inst = instances[key]?.get()

        if (inst ==null) {
            inst = builder(container, key)
            instances[key] = WeakReference<T?>(inst)
        }

        return inst
    }
}
