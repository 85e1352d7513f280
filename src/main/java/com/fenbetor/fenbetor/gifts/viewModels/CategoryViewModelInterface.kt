/*
 * Contract for one category row. It exposes the row's name, companies, counts and display type,
 * each as a value plus a LiveData stream. It also hands out a per-company view model by index.
 */
package com.fenbetor.fenbetor.gifts.viewModels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.fenbetor.fenbetor.gifts.model.CompanyModel
import com.fenbetor.fenbetor.gifts.model.DisplayType

abstract class CategoryViewModelInterface : ViewModel() {
    companion object {}

    /**
     * Writable, unlike every other property here.
     */
    abstract var position: Int
    abstract val rxPosition: LiveData<Int>

    abstract val categoryName: String
    abstract val rxCategoryName: LiveData<String>

    abstract val companyList: List<CompanyModel>
    abstract val rxCompanyList: LiveData<List<CompanyModel>>

    abstract val companyCount: Int
    abstract val rxCompanyCount: LiveData<Int>

    abstract val searchCompanyCount: Int
    abstract val rxSearchCompanyCount: LiveData<Int>

    abstract val displayType: DisplayType
    abstract val rxDisplayType: LiveData<DisplayType>

    /**
     * Takes an index and returns the company-level contract for that entry; the contract states no
     * bounds for the index.
     */
    abstract fun getViewModelFor(index: Int): CategoryCompanyViewModelInterface
}
