package com.fenbetor.fenbetor.gifts.viewModels.impl

import android.arch.lifecycle.LiveData
import android.util.Log

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.toLiveData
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

/**
 * Exposes one category's name, display type, company list, counts and scroll position. Each value
 * is held in a BehaviorProcessor created with a default and mirrored to LiveData, so both the
 * direct getter and the observable start with a value.
 */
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
    private var mViewModels: HashMap<Int, CategoryCompanyViewModelInterface> = hashMapOf()

    // for actual category adapter
    private val mRxCategoryName: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    private val rxCategoryName: LiveData<String> = mRxCategoryName.toLiveData()
    override fun getRxCategoryName(): LiveData<String> {
        return rxCategoryName
    }
    override fun getCategoryName(): String {
        // The non-null assertion holds because the processor was created with a default value, so
        // it always has a current value.
        return mRxCategoryName.value!!
    }

    private val mRxCompanyCount: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)
    private val rxCompanyCount: LiveData<Int> =  mRxCompanyCount.toLiveData()
    override fun getRxCompanyCount(): LiveData<Int> {
        return rxCompanyCount
    }
    override fun getCompanyCount(): Int {
        return mRxCompanyCount.value!!
    }

    private val mRxSearchCompanyCount: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)
    private val rxSearchCompanyCount: LiveData<Int> =  mRxSearchCompanyCount.toLiveData()
    override fun getRxSearchCompanyCount(): LiveData<Int> {
        return rxSearchCompanyCount
    }
    override fun getSearchCompanyCount(): Int {
        return mRxSearchCompanyCount.value!!
    }

    private val mRxDisplayType: BehaviorProcessor<DisplayType> = BehaviorProcessor.createDefault(DisplayType.default)
    private val rxDisplayType: LiveData<DisplayType> =  mRxDisplayType.toLiveData()
    override fun getRxDisplayType(): LiveData<DisplayType> {
        return rxDisplayType
    }
    override fun getDisplayType(): DisplayType {
        return mRxDisplayType.value!!
    }

    private val mRxCompanyList: BehaviorProcessor<List<CompanyModel>> = BehaviorProcessor.createDefault(emptyList())
    private val rxCompanyList: LiveData<List<CompanyModel>> = mRxCompanyList.toLiveData()
    override fun getRxCompanyList(): LiveData<List<CompanyModel>> {
        return rxCompanyList
    }
    override fun getCompanyList(): List<CompanyModel> {
        return mRxCompanyList.value!!
    }

    private val mRxPosition: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)
    private val rxPosition: LiveData<Int> = network(mRxPosition).toLiveData()
    override fun getRxPosition(): LiveData<Int> {
        return rxPosition
    }
    override fun getPosition(): Int {
        return mRxPosition.value!!
    }

    /**
     * Collects every subscription made in loadData() so they can be disposed together.
     */
    private val mDataBag = CompositeDisposable()

    init {
        // Injection must run before loadData(), because loadData() reads the lateinit repositories
        // and services; swapping the two lines would throw UninitializedPropertyAccessException.
        getApplicationComponent().inject(this)
        loadData()
    }

    private fun loadData() {
        // Subscribe to category
        background(categoryRepository.getBy(categoryId))
                .subscribe {
                    mRxCategoryName.onNext(it.name)
                    mRxDisplayType.onNext(it.displayType)
                }.addTo(mDataBag)

        // Subscribe to companies
        background(companyRepository.getByCategory(categoryId))
                .subscribe {
                    // mCompanies is replaced before the cache is cleared so that getViewModelFor()
                    // reads indexes from the new list and not the old one.
                    mCompanies = it
                    mRxCompanyList.onNext(it)
                    mRxCompanyCount.onNext(it.size)
                    // Cached view models are keyed by index into the previous list, so they are
                    // dropped whenever the list changes.
                    mViewModels.clear()
                }.addTo(mDataBag)

        // Favorites category id
        if (categoryId == 80085420) {
            // Subscribe to favorites
            background(favoriteService.rxGetAll()).subscribe {
                Log.v(_tag, "FAVORITES : $it")
                if (it.isNotEmpty()) {
                    mRxCategoryName.onNext("Your Favorites")
                    mRxDisplayType.onNext(DisplayType.favorites)
                    // Each favorite is resolved through companyRepository.getBy(), and repeated
                    // results are removed, so the count reflects distinct companies only.
                    mCompanies = it.map {
                        companyRepository.getBy(it.companyId)
                    }.distinct()
                    mRxCompanyList.onNext(mCompanies)
                    mRxCompanyCount.onNext(mCompanies.size)
                } else {
                    // When there are no favorites, only the list and count are reset; the name and
                    // display type keep their last emitted values.
                    mRxCompanyList.onNext(emptyList())
                    mRxCompanyCount.onNext(0)
                }
                mViewModels.clear()
            }.addTo(mDataBag)
        }
    }

    override fun setPosition(adapterPosition: Int) {
        mRxPosition.onNext(adapterPosition)
    }

    /**
     * Returns one view model per adapter index, built lazily and reused until the company list
     * changes. The index must be within mCompanies, or the list access throws.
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
