/*
 * Builds the instance on the first get and returns that same instance on every later call.
 */
package com.fenbetor.kinject

class LazyFactory<T : Any>(private val builder: (container: Container) -> T): Factory<T> {
    private lateinit var instance: T

    override fun get(container: Container): T {
        if(!this::instance.isInitialized) instance = builder(container)

        return instance
    }
}
