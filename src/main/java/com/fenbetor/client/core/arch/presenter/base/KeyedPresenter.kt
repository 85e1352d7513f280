package com.fenbetor.client.core.arch.presenter.base

/**
 * Presenter whose key, args, is fixed when it is constructed.
 */
abstract class KeyedPresenter<K: Any, V>(val args: K) : Presenter<V>()
