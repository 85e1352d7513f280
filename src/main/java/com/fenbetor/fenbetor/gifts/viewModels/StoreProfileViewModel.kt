/*
 * Fetches a chosen set of companies from the repository for a paged profile view. setData asks the
 * repository for the companies by id, stores the resulting list in a BehaviorProcessor, then emits
 * the selected company's index through a PublishProcessor. Profile view models are built on demand
 * from the stored list and fm, so fm must be assigned before getProfileViewModelFor is called.
 */
package com.fenbetor.fenbetor.gifts.viewModels

import android.arch.lifecycle.LiveData
import android.support.v4.app.FragmentManager
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.gifts.model.CompanyModel
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface
import com.fenbetor.fenbetor.gifts.viewModels.impl.CompanyProfileViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class StoreProfileViewModel @Inject constructor(private val companyRepository: CompanyRepositoryInterface) : StoreProfileViewModelInterface() {
    /**
     * lateinit, so reading it before assignment, as getProfileViewModelFor does, throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var fm: FragmentManager

    /**
     * Starts with an empty list, so companies is non-null from construction and reads as empty
     * until the repository emits.
     */
    private val mRxCompanies = BehaviorProcessor.createDefault<List<CompanyModel>>(listOf())
    /**
     * A PublishProcessor keeps no value, so subscribers that attach after an emission miss that
     * starting position.
     */
    private val mRxStartingPosition = PublishProcessor.create<Int>()

    override val companies: List<CompanyModel>
        get() = mRxCompanies.value!!

    override val rxCompanies: LiveData<List<CompanyModel>>
        get() = mRxCompanies.toLiveData()

    override val rxStartingPosition: LiveData<Int>
        get() = mRxStartingPosition.toLiveData()

    override fun getProfileViewModelFor(position: Int): CompanyProfileViewModelInterface {
        // position indexes the current companies list; for example, position 3 on a three-item
        // list throws IndexOutOfBoundsException.
        return CompanyProfileViewModel(companies[position], fm)
    }

    override fun setData(companyIds: List<Int>, selectedId: Int) {
        loadCompanyData(companyIds, selectedId)
    }

    private fun loadCompanyData(companyIds: List<Int>, selectedId: Int) {
        with(CompositeDisposable()) {
            companyRepository
                    .getBy(companyIds)
                    .subscribe {
                        // The index comes from the requested companyIds, not from the returned
                        // list. For example, ids [7, 9, 4] with selectedId 9 give 1, and an id not
                        // in the list gives -1.
                        val index = companyIds.indexOf(selectedId)
                        // The list is emitted before the position, so an observer of the position
                        // can already read the new companies.
                        mRxCompanies.onNext(it)
                        mRxStartingPosition.onNext(index)
                    }
                    .addTo(this)
        }
    }
}
