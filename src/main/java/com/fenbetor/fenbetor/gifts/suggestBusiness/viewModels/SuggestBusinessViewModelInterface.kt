/*
 * Declares a single suggested business row: its name as a value and as LiveData, and a request
 * that submits it.
 */
package com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

abstract class SuggestBusinessViewModelInterface : ViewModel() {
    abstract val name: String
    abstract val rxName: LiveData<String>

    abstract fun postRequest()
}
