/*
 * Fetches a ViewModel per type and position from any ViewModelStoreOwner, using a factory built
 * from the application component with the given arguments. Keys use the same format as in
 * OwnerRecyclerAdapterKt, so for the same owner, type and position both lookups return the same
 * stored instance.
 */
@file:JvmName("ViewModelStoreOwner_KeyKt")

package com.fenbetor.owners

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStoreOwner
import android.os.Bundle
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule

private val baseKey = "com.fenbetor.arch.viewmodel.key"
private fun <VM : ViewModel> getKey(type: Class<VM>, position: Int): String =
        "$baseKey:${type.canonicalName}:$position"

inline fun <reified VM : ViewModel> ViewModelStoreOwner.getViewModel(position: Int, args: Bundle): VM =
        getViewModel(VM::class.java, position, args)

fun <VM : ViewModel> ViewModelStoreOwner.getViewModel(type: Class<VM>, position: Int, args: Bundle): VM {
    val factory = ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(args)).factory
    return ViewModelProvider(this, factory).get(getKey(type, position), type)
}
