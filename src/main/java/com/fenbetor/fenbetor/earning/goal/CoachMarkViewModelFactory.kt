/*
 * Supplies CoachMarkCollectionViewModel to ViewModelProviders; any other requested class throws
 * IllegalArgumentException.
 */
package com.fenbetor.fenbetor.earning.goal

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

class CoachMarkViewModelFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass != CoachMarkCollectionViewModel::class.java) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        // The unchecked cast matches because modelClass was just checked to be this exact class.
        return CoachMarkCollectionViewModel() as T
    }
}
