/*
 * Holds the last built instance only weakly and rebuilds it once it has been collected; the local
 * variable keeps a strong hold through the return.
 */
package com.fenbetor.kinject

class WeakFactory<T : Any>(private val builder: (container: Container) -> T): Factory<T> {
    private var instance: WeakReference<T?> = WeakReference(null)

    override fun get(container: Container): T {
        var inst = instance.get()

        if (inst == null) {
            inst = builder(container)
            instance = WeakReference(inst)
        }

        return inst
    }
}
