/*
 * Registry for presenters that take no key: addFactory stores one factory per presenter class. get
 * fetches that factory and requests an instance using the container from setContainer, which must
 * be called first.
 */
package com.fenbetor.client.core.arch.presenter

import com.fenbetor.client.core.arch.presenter.base.Presenter
import com.fenbetor.client.core.arch.presenter.factories.PresenterFactory
import com.fenbetor.kinject.Container
import kotlin.reflect.KClass

object Presenters {

    private lateinit var _container: Container

    private val factories: HashMap<KClass<out Presenter<out Any?>>, PresenterFactory<*, out Presenter<*>>> =
        HashMap()

    /**
     * A later registration for the same class overwrites the earlier one.
     */
    internal fun <V, P : Presenter<V>> addFactory(key: KClass<P>, build: Container.() -> P) {
        factories[key] = PresenterFactory(build)
    }

    internal inline fun <reified P : Presenter<*>> get(): P {
        return get(P::class)
    }

    fun setContainer(container: Container) {
        _container = container
    }

    /**
     * A class with no registered factory makes the !! throw NullPointerException.
     */
    internal fun <P : Presenter<*>> get(type: KClass<P>): P {
        @Suppress("UNCHECKED_CAST")
        return factories[type]?.getInstance(_container)!! as P
    }

}
