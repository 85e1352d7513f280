/*
 * Loads the business list from the server at construction, stores it in the local database, and
 * answers searches from that database. Each result goes into a BehaviorProcessor that keeps its
 * latest value. The plain getters read those processors directly, and the LiveData wrappers feed
 * observers. A search replaces the list with the database matches plus the typed query at index 0,
 * updates the count, and sets whether any matches came back. Row view models are built on demand
 * from the current list.
 */
package com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.impl

import android.arch.lifecycle.LiveData
import android.util.Log

import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.unwrap
import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessEntity
import com.fenbetor.fenbetor.gifts.suggestBusiness.SuggestBusinessModel
import com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.RequestBusinessViewModelInterface
import com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.SuggestBusinessViewModelInterface
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes

import io.reactivex.processors.BehaviorProcessor

import javax.inject.Inject

class RequestBusinessViewModel @Inject constructor(
        private val giftsRoutes: GiftsRoutes,
        private val errorTracker: ErrorTracker,
        @param:Disk private val database: PPDatabase
) : RequestBusinessViewModelInterface() {
    /**
     * Reads the processor's latest value and throws if none has been emitted yet, so companies is
     * unusable until the server load or a search has emitted.
     */
    override val companies: List<SuggestBusinessModel>
            get() = mRxCompanies.value ?: throw NullPointerException()
    override val companyCount: Int
            get() = mRxCompanyCount.value ?: throw NullPointerException()
    override val visibleResults: Boolean
        get() = mRxVisibleResults.value ?: throw NullPointerException()

    /**
     * Has no default, unlike the count and visibility processors, which start at 0 and false.
     */
    private val mRxCompanies: BehaviorProcessor<List<SuggestBusinessModel>> = BehaviorProcessor.create()
    override val rxCompanies: LiveData<List<SuggestBusinessModel>> = mRxCompanies.network().toLiveData()
    private val mRxCompanyCount: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)
    override val rxCompanyCount: LiveData<Int> = mRxCompanyCount.network().toLiveData()
    private val mRxVisibleResults: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    override val rxVisibleResults: LiveData<Boolean> = mRxVisibleResults.toLiveData()

    /**
     * Must stay below the processor declarations: Kotlin runs initializers in textual order, so
     * moving this up would emit into processors that are still null.
     */
    init {
        getSuggestBusinesses()
    }

    /**
     * Throws if the position is out of range or no list has been emitted; after a search, position
     * 0 is the typed query.
     */
    override fun getViewModelFor(position: Int): SuggestBusinessViewModelInterface
            = SuggestBusinessViewModel(companies[position])

    override fun searchSuggestedCompanies(query: String) {
        database.suggestBusinessDao()
                .rxSearchBusiness(query)
                .background()
                .subscribe {
                    // Uses only the database matches, before the query entry is added: with no
                    // matches this is false, yet the list still holds one item and the count is 1.
                    if (it.isNotEmpty()) {
                        mRxVisibleResults.onNext(true)
                    } else {
                        mRxVisibleResults.onNext(false)
                    }
                    val companyList = it.toMutableList()
                    // The typed query itself always comes first in the list
                    companyList.add(0, SuggestBusinessEntity.fromModel(SuggestBusinessModel(-8, query)))
                    // For example, query "ab" with two matches gives three models, the query
                    // first, and a count of 3.
                    val companies =  companyList.map { it.toModel() }
                    mRxCompanies.onNext(companies)
                    mRxCompanyCount.onNext(companies.size)
                }
    }

    /**
     * On failure the error is logged and tracked only; the processors keep their previous values.
     */
    private fun getSuggestBusinesses() {
        giftsRoutes.getBusinesses()
                .unwrap()
                .background()
                .subscribe({
                    val companies = it.map { it.toModel() }
                    mRxCompanies.onNext(companies)
                    // Saves the fetched list to the table that searchSuggestedCompanies queries,
                    // so searches see only businesses stored here.
                    database.suggestBusinessDao().insert(companies.map { SuggestBusinessEntity.fromModel(it) })
                }, {
                    Log.e("SuggestBusinessFragment", "Error found while getting suggest a business list " +
                            it.message)
                    errorTracker.logHandled(it)
                })
    }
}
