/*
 * Caches one presenter per key behind weak references; equal keys share a presenter while
 * something else holds it strongly, otherwise builder makes another.
 */
package com.fenbetor.client.core.arch.presenter.factories

import com.fenbetor.client.core.arch.presenter.base.KeyedPresenter
import com.fenbetor.kinject.Container
import com.fenbetor.lib.utilities.weak.WeakReference

internal class KeyedPresenterFactory<K : Any, V, P : KeyedPresenter<K, V>> (private val builder: (container: Container, K) -> P) {
    private var _references: MutableMap<K, WeakReference<P>> = mutableMapOf()

    fun getInstance(args: K, container: Container): P {
        // Null when the key is new or its presenter was collected.
        val existing = _references[args]?.get()
        return if (existing != null) {
            existing
        } else {
            val presenter = builder(container, args)
            _references[args] = WeakReference(presenter)
            presenter
        }
    }
}
