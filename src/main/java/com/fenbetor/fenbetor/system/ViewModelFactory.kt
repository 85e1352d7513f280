/*
 * Creates view models for ViewModelProvider by looking up the requested class in an injected map
 * of providers. An unknown class leaves an error breadcrumb and then throws.
 */
package com.fenbetor.fenbetor.system

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.bugsnag.android.BreadcrumbType
import com.fenbetor.fenbetor.error.ErrorTracker
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject
constructor(
        private val viewModels: MutableMap<Class<out ViewModel>, Provider<ViewModel>>,
        private val errorTracker: ErrorTracker
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup is by exact class, so a subclass of a registered class finds no provider.
        val viewModel = viewModels[modelClass]

        viewModel?.let {
            return it.get() as T
        }

        errorTracker.leaveBreadCrumb("View Did Not have Provider", BreadcrumbType.LOG, mutableMapOf(
                "Class" to modelClass.toString()
        ))

        throw IllegalArgumentException("unknown model class $modelClass")
    }
}
