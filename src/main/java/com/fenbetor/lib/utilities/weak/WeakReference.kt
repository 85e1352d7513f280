/*
 * Thin wrapper over the JDK weak reference; get returns null once the value is collected.
 */
package com.fenbetor.lib.utilities.weak

class WeakReference<E> constructor(value: E?) {
    private val _weakReference = java.lang.ref.WeakReference(value)

    fun get(): E? {
        return _weakReference.get()
    }
}
