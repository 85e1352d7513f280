package com.fenbetor.di.modules

import android.os.Bundle
import com.fenbetor.di.qualifiers.VMArgs
import dagger.Module
import dagger.Provides

/**
 * A back injected data to inject view model arguments into ViewModels
 * @property args arguments to be consumed by ViewModel
 */
@Module
class ViewModelArgsModule(
        private val args: Bundle
) {
    /**
     * The qualifier separates this Bundle from any other Bundle in the graph; consumers must ask
     * for it with the same qualifier. There is no scope, but the same instance passed to the
     * constructor is returned on every call.
     */
    @VMArgs
    @Provides
    fun provideArgs(): Bundle {
        // A fresh module instance, and so a fresh Bundle, is needed for each view model that takes
        // arguments.
        return args
    }
}
