/*
 * Wraps a cleanup block as a disposable, and addTo registers it in a bag.
 */
package com.fenbetor.livedata

data class LiveDataDisposable(
    private val block: () -> Unit
) {
    fun dispose() = block()
}

fun LiveDataDisposable.addTo(bag: LiveDataBag) {
    bag.add(this)
}
