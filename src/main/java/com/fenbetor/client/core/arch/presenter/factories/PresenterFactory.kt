/*
 * Keeps at most one presenter behind a weak reference, building it from the container only when
 * none exists or the earlier one was collected.
 */
package com.fenbetor.client.core.arch.presenter.factories

import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.kinject.Container
import com.fenbetor.lib.utilities.weak.WeakReference

internal class PresenterFactory<V, P : Presenter<V>> (private val builder: (container: Container) -> P) {
    private var _weakReference = WeakReference<P>(null)

    fun getInstance(container: Container): P {
        return _weakReference.get() ?: builder(container).also { _weakReference = WeakReference(it) }
    }
}
