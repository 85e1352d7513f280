/*
 * Gives an OwnerRecyclerAdapter one ViewModel per type and adapter position, kept in the adapter's
 * own store. The factory wraps the given arguments, but ViewModelProvider reuses any ViewModel
 * already stored under the same key, so the arguments only matter on first creation.
 */
@file:JvmName("OwnerRecyclerAdapterKt")

package com.fenbetor.owners

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule

/**
 * Type a.B at position 3 yields a key ending in ":a.B:3".
 */
private fun <T : ViewModel> getKey(type: Class<T>, position: Int): String =
        "com.fenbetor.arch.viewmodel.key:${type.canonicalName}:$position"

inline fun <reified T : ViewModel> OwnerRecyclerAdapter<*>.getViewModel(position: Int, args: Bundle = Bundle()): T =
        getViewModel(position, T::class.java, args)

fun <T : ViewModel> OwnerRecyclerAdapter<*>.getViewModel(position: Int, type: Class<T>, args: Bundle = Bundle()): T = type.let {
    val factory = ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(args)).factory
    val key = getKey(type, position)
    ViewModelProvider(this, factory).get(key, type)
}
