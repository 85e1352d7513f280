/*
 * Exposes only the ViewModelProvider.Factory built from the three listed modules; callers read
 * factory and pass it to ViewModelProvider to obtain view models.
 */
package com.fenbetor.di.components

import android.arch.lifecycle.ViewModelProvider
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.di.modules.ViewModelFactoryModule
import com.fenbetor.di.modules.ViewModelModule
import dagger.Subcomponent

@Subcomponent(modules = [ViewModelFactoryModule::class, ViewModelModule::class, ViewModelArgsModule::class])
interface ViewModelComponent {
    val factory: ViewModelProvider.Factory
}
