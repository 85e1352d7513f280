/*
 * Adds two view models to a Dagger map of ViewModel keyed by class: each entry is keyed by the
 * interface class but built from the implementation, which Dagger must be able to construct
 * itself.
 */
package com.fenbetor.di.modules

import android.arch.lifecycle.ViewModel
import com.fenbetor.di.keys.ViewModelKey
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.StoreProfileViewModel
import com.fenbetor.fenbetor.gifts.viewModels.StoreProfileViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.impl.CategoryViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ActivityViewModelModule {

    /**
     * A lookup must use CategoryViewModelInterface::class; CategoryViewModel::class finds no
     * entry.
     */
    @ViewModelKey(CategoryViewModelInterface::class)
    @Binds
    @IntoMap
    abstract fun bindCategoryViewModel(categoryViewModel: CategoryViewModel) : ViewModel

    @ViewModelKey(StoreProfileViewModelInterface::class)
    @Binds
    @IntoMap
    abstract fun bindStoreProfileViewModel(storeProfileViewModel: StoreProfileViewModel): ViewModel
}
