/*
 * Contract for a single search row's view model: each field is exposed both as LiveData for
 * observers and as a plain current value, and loadResult fills them.
 */
package com.fenbetor.fenbetor.search.viewModel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

abstract class SearchViewModelInterface : ViewModel(){
    abstract val rxCompanyName: LiveData<String>
    abstract val rxImage: LiveData<String>
    abstract val rxCouponName: LiveData<String>
    abstract val rxPoints: LiveData<Int>
    abstract val rxCompanyId: LiveData<Int>
    abstract val rxSearchDisplayType: LiveData<SearchDisplayType>


    abstract val companyName: String
    abstract val image: String
    abstract val couponName: String
    abstract val points: Int
    abstract val companyId: Int
    abstract val searchDisplayType: SearchDisplayType


    /**
     * Position defaults to 0 when omitted.
     */
    abstract fun loadResult(position: Int = 0)
}
