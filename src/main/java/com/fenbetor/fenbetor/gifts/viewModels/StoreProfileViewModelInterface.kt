/*
 * Contract for a paged store-profile screen. Callers assign fm and call setData with company ids
 * and the selected id, then read companies, rxCompanies and rxStartingPosition.
 */
package com.fenbetor.fenbetor.gifts.viewModels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import android.support.v4.app.FragmentManager
import com.fenbetor.fenbetor.gifts.model.CompanyModel

abstract class StoreProfileViewModelInterface : ViewModel() {
    abstract val companies: List<CompanyModel>
    abstract val rxCompanies: LiveData<List<CompanyModel>>

    abstract val rxStartingPosition: LiveData<Int>

    abstract var fm:FragmentManager

    abstract fun getProfileViewModelFor(position: Int): CompanyProfileViewModelInterface

    /**
     * selectedId is looked up among companyIds to produce the starting position.
     */
    abstract fun setData(companyIds: List<Int>, selectedId: Int)
}
