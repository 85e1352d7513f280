/*
 * Collects disposables so that clear() disposes all of them at once and then empties the list.
 */
package com.fenbetor.livedata

class LiveDataBag {
    private val _disposables = mutableListOf<LiveDataDisposable>()

    fun add(disposable: LiveDataDisposable) {
        _disposables.add(disposable)
    }

    fun clear() {
        _disposables.map { it.dispose() }
        _disposables.clear()
    }
}
