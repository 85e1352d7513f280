package com.fenbetor.owners

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelStore
import android.arch.lifecycle.ViewModelStoreOwner

/**
 * A ViewModel that owns its own ViewModelStore, which is cleared
 * together with the ViewModel or on demand via [clearStore].
 *
 * @see ViewModel
 */
abstract class OwnerViewModel: ViewModel(), ViewModelStoreOwner {

    private val _store = ViewModelStore()

    override fun getViewModelStore() = _store

    /**
     * Clearing the store calls onCleared on every child ViewModel as well.
     */
    override fun onCleared() {
        super.onCleared()
        _store.clear()
    }

    /**
     * Clears the children now while this ViewModel stays alive.
     */
    fun clearStore() = _store.clear()
}
