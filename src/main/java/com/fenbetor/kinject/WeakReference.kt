/*
 * Thin wrapper around a Java weak reference, whose get returns null once the value has been
 * collected.
 */
package com.fenbetor.kinject

class WeakReference<E>(value: E?) {
    private val _weakReference: java.lang.ref.WeakReference<E?> = java.lang.ref.WeakReference(value)

    fun get(): E? {
        return _weakReference.get()
    }
}
