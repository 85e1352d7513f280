/*
 * Fetches view models through the platform provider, using a factory from a new view-model child
 * graph that carries the given argument bundle.
 */
package com.fenbetor.di

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.fenbetor.di.modules.ViewModelArgsModule

/**
 * The key lets one owner hold several instances of the same class. The args reach the factory only
 * when no instance is stored under that key yet.
 */
inline fun<reified T: ViewModel> Fragment.getViewModel(args: Bundle = Bundle(), key: String) : T {

    return ViewModelProviders.of(
            this,
            ComponentInjectMap.applicationComponent
                    .plusViewModel(ViewModelArgsModule(args))
                    .factory
    ).get(key, T::class.java)
}

inline fun<reified T: ViewModel> Fragment.getViewModel(args: Bundle = Bundle()) : T {
    return ViewModelProviders.of(
            this,
            ComponentInjectMap.applicationComponent
                    .plusViewModel(ViewModelArgsModule(args))
                    .factory
    ).get(T::class.java)
}

/**
 * This is a function for returning an activity scoped view model.
 */
inline fun <reified T : ViewModel> Fragment.getActivityViewModel(args: Bundle = Bundle()): T {
    // Scoped to the host activity, so fragments of the same activity share one instance.
    // activity!! throws if the fragment is detached.
    return ViewModelProviders.of(
            activity!!,
            ComponentInjectMap.applicationComponent
                    .plusViewModel(ViewModelArgsModule(args))
                    .factory
    ).get(T::class.java)
}

inline fun<reified T: ViewModel> FragmentActivity.getViewModel(args: Bundle = Bundle()) : T {
    return ViewModelProviders.of(
            this,
            ComponentInjectMap.applicationComponent
                    .plusViewModel(ViewModelArgsModule(args))
                    .factory
    ).get(T::class.java)
}
