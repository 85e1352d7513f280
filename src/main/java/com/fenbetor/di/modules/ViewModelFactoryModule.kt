package com.fenbetor.di.modules

import android.arch.lifecycle.ViewModelProvider
import com.fenbetor.fenbetor.system.ViewModelFactory
import dagger.Binds
import dagger.Module

/**
 * Module used for the creation of ViewModels
 */
@Module
abstract class ViewModelFactoryModule {

    /**
     * ViewModelProvider
     */
    @Binds
    abstract fun bindViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory
}
