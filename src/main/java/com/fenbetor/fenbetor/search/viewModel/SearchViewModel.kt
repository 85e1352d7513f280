/*
 * Holds one SearchResult and republishes its fields through BehaviorProcessors, each converted to
 * LiveData for observers. Until loadResult runs, observers and the plain getters see the defaults:
 * empty strings, 0 and Companies. loadResult then pushes every field of the held result in one
 * call.
 */
package com.fenbetor.fenbetor.search.viewModel

import android.arch.lifecycle.LiveData

import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.search.SearchResult

import io.reactivex.processors.BehaviorProcessor

class SearchViewModel(searchModel: SearchResult): SearchViewModelInterface() {

    private val mSearchModel = searchModel

    /**
     * createDefault gives each processor a current value from construction, which the !! getters
     * below rely on.
     */
    private val mRxCompanyName = BehaviorProcessor.createDefault("")
    override val rxCompanyName = mRxCompanyName.toLiveData()

    private val mRxImage = BehaviorProcessor.createDefault("")
    override val rxImage = mRxImage.toLiveData()

    private val mRxCouponName = BehaviorProcessor.createDefault("")
    override val rxCouponName = mRxCouponName.toLiveData()

    private val mRxPoints = BehaviorProcessor.createDefault(0)
    override val rxPoints = mRxPoints.toLiveData()

    private val mRxCompanyId = BehaviorProcessor.createDefault(0)
    override val rxCompanyId : LiveData<Int>
        get() = mRxCompanyId.toLiveData()

    private val mRxSearchDisplayType = BehaviorProcessor.createDefault(SearchDisplayType.Companies)
    override val rxSearchDisplayType: LiveData<SearchDisplayType> = mRxSearchDisplayType.toLiveData()

    /**
     * Each getter reads the processor's latest value, so it reflects the most recent loadResult.
     */
    override val companyName: String
        get() = mRxCompanyName.value!!
    override val image: String
        get() = mRxImage.value!!
    override val couponName: String
        get() = mRxCouponName.value!!
    override val points: Int
        get() = mRxPoints.value!!
    override val companyId: Int
        get() = mRxCompanyId.value!!
    override val searchDisplayType: SearchDisplayType
        get() = mRxSearchDisplayType.value!!

    /**
     * Each onNext replaces the processor's latest value, which the getters then return.
     */
    override fun loadResult(position: Int) {
        mRxCompanyId.onNext(mSearchModel.companyId)
        mRxCompanyName.onNext(mSearchModel.name)
        mRxImage.onNext(mSearchModel.image)
        mRxCouponName.onNext(mSearchModel.couponName)
        mRxPoints.onNext(mSearchModel.points)
        mRxSearchDisplayType.onNext(mSearchModel.displayType)
    }
}
