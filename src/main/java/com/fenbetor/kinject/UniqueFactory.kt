/*
 * Calls the builder on every get, so each resolve yields a new instance.
 */
package com.fenbetor.kinject

class UniqueFactory<T>(private val builder: (container: Container) -> T): Factory<T> {
    override fun get(container: Container): T = builder(container)
}
