/*
 * Declares what a suggested-business search screen relies on: current values paired with LiveData
 * streams, a query entry point, and a way to build a row view model by position.
 */
package com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessModel

abstract class RequestBusinessViewModelInterface : ViewModel() {
    abstract val companyCount: Int
    abstract val companies: List<SuggestBusinessModel>
    abstract val visibleResults: Boolean

    abstract val rxCompanies: LiveData<List<SuggestBusinessModel>>
    abstract val rxCompanyCount: LiveData<Int>
    abstract val rxVisibleResults: LiveData<Boolean>

    abstract fun searchSuggestedCompanies(query: String)
    /**
     * Builds the view model for the row at this index of the current company list.
     */
    abstract fun getViewModelFor(position: Int): SuggestBusinessViewModelInterface
}
