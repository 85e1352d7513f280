/*
 * Keeps a registry that maps each keyed presenter class to a factory built from a lambda over a
 * shared Container. The typed get looks up the factory by class and asks it for an instance for
 * the given key, passing the container stored by setContainer. setContainer must run before any
 * get, because reading the unset lateinit container throws.
 */
package com.fenbetor.client.core.arch.presenter

import com.fenbetor.client.core.arch.presenter.base.KeyedPresenter
import com.fenbetor.client.core.arch.presenter.factories.KeyedPresenterFactory
import com.fenbetor.kinject.Container
import kotlin.reflect.KClass

object KeyedPresenters {

    private lateinit var _container: Container

    private val factories: HashMap<KClass<out KeyedPresenter<*, out Any?>>, KeyedPresenterFactory<*, *, *>> =
        HashMap()

    inline fun <K : Any, V, reified P : KeyedPresenter<K, V>> get(key: K): P {
        return get(key, P::class)
    }

    internal fun <K : Any, V, P : KeyedPresenter<K, V>> addFactory(key: KClass<P>, build: Container.(K) -> P) {
        // Registering the same class again replaces the earlier factory.
        factories[key] = KeyedPresenterFactory(build)
    }


    fun setContainer(container: Container) {
        _container = container
    }

    fun <K : Any, V, P : KeyedPresenter<K, V>> get(key: K, type: KClass<P>): P {
        // An unregistered type throws TypeCastException. The cast is unchecked, so the factory's K
        // and V are never verified against the caller's.
        @Suppress("UNCHECKED_CAST")
        val factory =
            (factories[type] ?: throw TypeCastException(
                "null cannot be cast to non-null type com.fenbetor.client.core.arch.presenter.factories.KeyedPresenterFactory<K, V, P>"
            )) as KeyedPresenterFactory<K, V, P>
        return factory.getInstance(key, _container)
    }

}
