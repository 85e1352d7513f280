/*
 * Exposes one category's name, display type, company list and company count to the UI, loading
 * them from repositories when the view model is constructed. Each value is held in a
 * BehaviorProcessor that starts with a default. It is offered both as LiveData and as a getter
 * that reads the processor's current value. For the favorites category, a third subscription
 * writes into the same processors from the favorites stream. Child view models for list rows are
 * built on demand, cached by index and thrown away whenever a new company list arrives. onCleared
 * disposes all subscriptions.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl

import android.arch.lifecycle.LiveData
import android.util.Log

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.favorites.Favorites
import com.fenbetor.fenbetor.favorites.FavoritesInterFace
import com.fenbetor.fenbetor.gifts.model.CompanyModel
import com.fenbetor.fenbetor.gifts.model.DisplayType
import com.fenbetor.fenbetor.gifts.repositories.CategoryRepositoryInterface
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface
import com.fenbetor.fenbetor.gifts.viewModels.CategoryCompanyViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.services.gps.GpsService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class CategoryViewModel (private val categoryId: Int) : CategoryViewModelInterface(), ApplicationComponentInjected {
    private val _tag = "CategoryViewModel"

    @Inject
    lateinit var favoriteService: FavoritesInterFace

    @Inject
    lateinit var categoryRepository: CategoryRepositoryInterface

    @Inject
    lateinit var companyRepository: CompanyRepositoryInterface

    @Inject
    lateinit var applicationTracker: ApplicationTracker

    @Inject
    lateinit var gpsService: GpsService

    // for adapter
    private var mCompanies: List<CompanyModel> = mutableListOf()
    /**
     * Keyed by row index into mCompanies. Every subscription that replaces mCompanies clears this
     * map, so a cached entry never points at a company from an earlier list.
     */
    private var mViewModels: HashMap<Int, CategoryCompanyViewModelInterface> = hashMapOf()

    // for actual category adapter
    private val mRxCategoryName: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxCategoryName: LiveData<String> = mRxCategoryName.toLiveData()
    /**
     * The !! cannot fail here: createDefault gives the processor a value from the start, and
     * onNext only ever passes non-null values to it.
     */
    override val categoryName: String get() {
        return mRxCategoryName.value!!
    }

    private val mRxCompanyCount: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)
    override val rxCompanyCount: LiveData<Int> =  mRxCompanyCount.toLiveData()
    override val companyCount: Int get() {
        return mRxCompanyCount.value!!
    }

    private val mRxSearchCompanyCount: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)
    override val rxSearchCompanyCount: LiveData<Int> =  mRxSearchCompanyCount.toLiveData()
    override val searchCompanyCount: Int get() {
        return mRxSearchCompanyCount.value!!
    }

    private val mRxDisplayType: BehaviorProcessor<DisplayType> = BehaviorProcessor.createDefault(DisplayType.default)
    override val rxDisplayType: LiveData<DisplayType> =  mRxDisplayType.toLiveData()
    override val displayType: DisplayType get() {
        return mRxDisplayType.value!!
    }

    private val mRxCompanyList: BehaviorProcessor<List<CompanyModel>> = BehaviorProcessor.createDefault(emptyList())
    override val rxCompanyList: LiveData<List<CompanyModel>> = mRxCompanyList.toLiveData()
    override val companyList: List<CompanyModel> get() {
        return mRxCompanyList.value!!
    }

    private val mRxPosition: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)
    /**
     * Of all the exposed streams, only the position stream goes through the network() extension
     * before it is turned into LiveData.
     */
    override val rxPosition: LiveData<Int> = mRxPosition.network().toLiveData()
    override var position: Int get() {
        return mRxPosition.value!!
    }
    set(adapterPosition) {
        mRxPosition.onNext(adapterPosition)
    }

    private val mDataBag = CompositeDisposable()

    init {
        // Injection has to run before loadData(). The repositories and services are lateinit and
        // would throw if they were read while still unset.
        applicationComponent.inject(this)
        loadData()
    }

    private fun loadData() {
        // Subscribe to category
        categoryRepository.getBy(categoryId).background()
                .subscribe {
                    mRxCategoryName.onNext(it.name)
                    mRxDisplayType.onNext(it.displayType)
                }.addTo(mDataBag)

        // Subscribe to companies
        companyRepository.getByCategory(categoryId).background()
                .subscribe {
                    // The list is also kept outside the processor because getViewModelFor indexes
                    // into mCompanies directly.
                    mCompanies = it
                    mRxCompanyList.onNext(it)
                    mRxCompanyCount.onNext(it.size)
                    mViewModels.clear()
                }.addTo(mDataBag)

        // For the favorites category, both this subscription and the company subscription above
        // write to the same processors. The values shown come from whichever one emitted last.
        if (categoryId == Favorites.CategoryId) {
            // Subscribe to favorites
            favoriteService.rxGetAll().background().subscribe {
                Log.v(_tag, "FAVORITES : $it")
                if (it.isNotEmpty()) {
                    mRxCategoryName.onNext("Your Favorites")
                    mRxDisplayType.onNext(DisplayType.favorites)
                    // Each favorite is looked up by its companyId, then distinct() drops repeated
                    // models. For example, favorites with company ids 4, 4 and 7 give two
                    // companies and a count of 2.
                    mCompanies = it.map {
                        companyRepository.getBy(it.companyId)
                    }.distinct()
                    mRxCompanyList.onNext(mCompanies)
                    mRxCompanyCount.onNext(mCompanies.size)
                } else {
                    // With no favorites, the list and count are reset. The name and display type
                    // keep whatever was last emitted.
                    mRxCompanyList.onNext(emptyList())
                    mRxCompanyCount.onNext(0)
                }
                mViewModels.clear()
            }.addTo(mDataBag)
        }
    }

    // Public: GiftsViewModel builds this view model itself and clears it with its own.
    public override fun onCleared() {
        // Disposes every subscription created in loadData, so no repository emission reaches this
        // view model after it is cleared.
        mDataBag.clear()
        super.onCleared()
    }

    /**
     * Creates the row's view model the first time an index is asked for, then returns that same
     * instance until a new company list clears the cache. The index must be within mCompanies, or
     * the list lookup throws.
     */
    override fun getViewModelFor(index: Int): CategoryCompanyViewModelInterface {
        if (mViewModels.containsKey(index)) {
            return mViewModels[index]!!
        }

        mViewModels[index] = CategoryCompanyViewModel(
                mCompanies[index].id,
                mCompanies[index].imagePath,
                companyRepository
        )

        return mViewModels[index]!!
    }
}
