/*
 * Abstract contract for the search screen's view model: each list, the query and the visibility
 * flag come both as LiveData to observe and as a plain current value. commenceSearch and
 * clearSearch drive the search, and the getSelected methods return streams for the chosen item.
 */
package com.fenbetor.fenbetor.search.viewModel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

import com.fenbetor.fenbetor.gifts.model.CompanyModel
import com.fenbetor.fenbetor.search.SearchResult

import io.reactivex.Flowable

abstract class SearchResultsViewModel: ViewModel() {
    abstract val rxCompanyList: LiveData<List<CompanyModel>>
    abstract val rxCouponsList: LiveData<List<CompanyModel>>

    abstract val companyList: List<CompanyModel>
    abstract val couponsList: List<CompanyModel>
    abstract val trendingList: List<CompanyModel>
    abstract val recentList: List<SearchResult>
    abstract val searchResults: List<SearchResult>

    abstract fun clearSearch()
    abstract fun commenceSearch(query: String)
    abstract val rxRecentList: LiveData<List<SearchResult>>
    abstract val rxVisibleResults: LiveData<Boolean>

    abstract val rxSearchQuery: LiveData<String>
    abstract val rxTrendingList: LiveData<List<CompanyModel>>
    abstract val rxSearchResults: LiveData<List<SearchResult>>
    abstract val visibleResults: Boolean

    /**
     * When called without an argument, the first trending position, 0, is used.
     */
    abstract fun getSelectedTrending(position: Int = 0) : Flowable<CompanyModel>
    abstract fun getSelectedCoupon(position: Int) : Flowable<CompanyModel>
    abstract fun getSelectedRecent(query: String)
    /**
     * Per-position lookups give a row's SearchDisplayType and its own SearchViewModelInterface.
     */
    abstract fun getDisplayTypeFor(position: Int): SearchDisplayType
    abstract fun getViewModelFor(position: Int): SearchViewModelInterface

    abstract val searchQuery: String


}
