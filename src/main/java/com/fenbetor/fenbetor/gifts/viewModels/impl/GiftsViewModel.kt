/*
 * Drives the gifts screen state by watching the gift loader's status stream and the
 * current-purchase check, and publishing status, category count and a current-coupon flag through
 * BehaviorProcessors that are also exposed as LiveData. When the loader reports Done while status
 * is loading, prepareDB copies the disk database into the memory database, reads the categories
 * once and may add a favorites category. It then rebuilds the category view models and publishes
 * the count and done. A later Done moves status to hasUpdates, and retry then rebuilds through
 * prepareDB. Per-index category view models are created lazily and cached until the next rebuild,
 * and the two observers' subscriptions are held in a CompositeDisposable that onCleared clears.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl

import android.arch.lifecycle.LiveData
import android.util.Log
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.di.qualifiers.Memory
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.copyFrom
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.favorites.Favorites
import com.fenbetor.fenbetor.favorites.FavoritesInterFace
import com.fenbetor.fenbetor.gifts.coupons.CouponRepositoryInterface
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseModel
import com.fenbetor.fenbetor.gifts.model.CategoryModel
import com.fenbetor.fenbetor.gifts.model.DisplayType
import com.fenbetor.fenbetor.gifts.model.Status
import com.fenbetor.fenbetor.gifts.repositories.CategoryRepositoryInterface
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CurrentCouponViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.GiftsViewModelInterface
import com.fenbetor.fenbetor.loaders.GiftLoader
import com.fenbetor.fenbetor.loaders.LoaderStatus
import com.fenbetor.fenbetor.loaders.impl.SchoolLoader
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.fenbetor.system.EndpointStore
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Gifts view model
 *
 * @property mCurrentPurchase PurchaseModel?
 * @property schoolLoader SchoolLoader
 * @property giftLoader GiftLoader
 * @property purchaseRepository PurchaseRepositoryInterface
 * @property database PPDatabase
 * @property memoryDatabase PPDatabase
 * @property rxRoutes RxServerService
 * @property _tag String
 * @property mCategories List<CategoryModel>
 * @property mViewModels HashMap<Int, CategoryViewModelInterface>
 * @property _disposeBag CompositeDisposable
 * @property mRxStatus BehaviorProcessor<Status>
 * @property mRxCategoryCount BehaviorProcessor<Int>
 * @property mRxHasCurrentCoupon BehaviorProcessor<Boolean>
 * @property status Status
 * @property rxStatus LiveData<Status>
 * @property categoryCount Int
 * @property rxCategoryCount LiveData<Int>
 * @property hasCurrentCoupon Boolean
 * @property rxHasCurrentCoupon LiveData<Boolean>
 */
class GiftsViewModel @Inject constructor(
        private val categoryRepository: CategoryRepositoryInterface,
        private val giftLoader: GiftLoader,
        private val schoolLoader: SchoolLoader,
        private val purchaseRepository: PurchaseRepositoryInterface,
        internal val companyRepository: CompanyRepositoryInterface,
        @Disk private val database: PPDatabase,
        @Memory private val memoryDatabase: PPDatabase,
        private val rxRoutes: RxServerService,
        internal val couponRepository: CouponRepositoryInterface,
        internal val favorites: FavoritesInterFace
): GiftsViewModelInterface() {
    /**
     * Written only by setCurrentPurchase, which also pushes the matching flag to
     * mRxHasCurrentCoupon, and read by currentCouponViewModel.
     */
    private var mCurrentPurchase: PurchaseModel? = null

    internal val _tag = "GiftsViewModel"
    internal var mCategories: List<CategoryModel> = listOf()
    private val mViewModels = HashMap<Int, CategoryViewModelInterface>()
    private val _disposeBag = CompositeDisposable()
    /**
     * Starting in loading means the loader's first Done runs prepareDB rather than switching to
     * hasUpdates.
     */
    internal val mRxStatus = BehaviorProcessor.createDefault<Status>(Status.loading)
    /**
     * Stays 0 until prepareDB publishes the size of the category list.
     */
    internal val mRxCategoryCount = BehaviorProcessor.createDefault<Int>(0)
    private val mRxHasCurrentCoupon = BehaviorProcessor.createDefault(false)

    /**
     * The !! relies on each processor being created with a default value and never completed in
     * this class.
     */
    override val status: Status
        get() = mRxStatus.value!!

    /**
     * Each read builds a new LiveData, and only status passes through network() before conversion.
     */
    override val rxStatus: LiveData<Status>
        get() = mRxStatus.network().toLiveData()

    override val categoryCount: Int
        get() = mRxCategoryCount.value!!

    override val rxCategoryCount: LiveData<Int>
        get() = mRxCategoryCount.toLiveData()

    override val hasCurrentCoupon: Boolean
        get() = mRxHasCurrentCoupon.value!!

    override val rxHasCurrentCoupon: LiveData<Boolean>
        get() = mRxHasCurrentCoupon.toLiveData()

    /**
     * Both observers subscribe during construction, so loader and purchase events are handled from
     * the moment the view model exists.
     */
    init {
        observeLoader()

        observeCurrentCoupon()
    }

    override fun retry() {
        // A retry while a load is in flight is ignored.
        if (mRxStatus.value === Status.loading) return

        Log.d(_tag, "Retry called with Status " + mRxStatus.value)
        // From done or error, status goes back to loading and the loaders restart, with
        // schoolLoader restarted only if it failed; the Done that follows reaches observeLoader
        // while status is loading, which runs prepareDB.
        if (mRxStatus.value === Status.done || mRxStatus.value === Status.error) {
            mRxStatus.onNext(Status.loading)

            if (schoolLoader.status === LoaderStatus.Failed)
                schoolLoader.load()

            giftLoader.load()
        } else if (mRxStatus.value === Status.hasUpdates) {
            // Sets the status to loading on the main thread, then reloads the categories on a background thread
            GlobalScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    mRxStatus.onNext(Status.loading)
                }
                prepareDB()
            }
        }
    }

    override fun getViewModelFor(index: Int): CategoryViewModelInterface {
        // The cache is keyed by list position, and buildViewModels clears it so that positions
        // taken by different categories after a refresh get new view models.
        return if (mViewModels.containsKey(index))
            mViewModels[index]!!
        else {
            val model = mCategories[index]
            // This changes the shared CategoryModel, so getDisplayTypeFor returns nearby for this
            // index only after getViewModelFor has been called for it.
            if (model.id == 21) model.displayType = DisplayType.nearby

            val vm = CategoryViewModel(model.id)
            mViewModels[index] = vm
            vm
        }
    }

    override fun getDisplayTypeFor(index: Int): DisplayType {
        // An index outside 0 until categoryCount throws from the list lookup.
        return mCategories[index].displayType
    }

    /**
     * A new view model is built on every read, so callers should check hasCurrentCoupon before
     * reading this.
     */
    override val currentCouponViewModel: CurrentCouponViewModelInterface
        get() = if (mCurrentPurchase != null)
            CurrentCouponViewModel(mCurrentPurchase!!.id)
        else
            throw IllegalStateException("getCurrentCouponViewModel called when there is no current coupon")

    internal fun setCurrentPurchase(purchase: PurchaseModel?) {
        this.mCurrentPurchase = purchase
        if (purchase != null)
            mRxHasCurrentCoupon.onNext(true)
        else
            mRxHasCurrentCoupon.onNext(false)
    }

    /**
     * The category read completes inside a subscription, so mRxCount and done may be emitted after
     * this function has already returned.
     */
    internal suspend fun prepareDB() {
        // The memory database is refreshed from disk before the category query is built.
        memoryDatabase.copyFrom(database)

        // take(1) makes this a single read, so later database changes do not rerun the block; they
        // reach the screen through the loader's Done and hasUpdates instead.
        val categoryFlowable: Flowable<List<CategoryModel>> = categoryRepository.getAll()
                .take(1)

        categoryFlowable.background().subscribe {
            mCategories = it

            // The favorites category is inserted first and then sorted by order, so its final
            // place comes from Favorites.Order; with category orders 5 and 10 and a favorites
            // order of 7, the result is 5, 7, 10.
            if (favorites.getAll().isNotEmpty()) {
                mCategories = mCategories.toMutableList().let { memList ->
                    memList.add(0, CategoryModel(Favorites.CategoryId, "Your Favorites", Favorites.Order, DisplayType.favorites, null))
                    if (memList.size > 1) memList.sortBy { it.order }
                    memList.toList()
                }
            }

            // View models are rebuilt before the count is published, so observers that react to
            // the count see the new cache.
            buildViewModels()

            mRxCategoryCount.onNext(mCategories.size)
            mRxStatus.onNext(Status.done)
        }
    }

    private fun observeCurrentCoupon() {
        purchaseRepository
                .checkCurrentPurchases()
                .background()
                .subscribe({ purchaseModelOptional ->
                    val purchase = purchaseModelOptional.value

                    // A missing purchase clears the flag at once, without waiting on any
                    // repository.
                    if (purchase == null) {
                        setCurrentPurchase(purchase)
                        return@subscribe
                    }

                    // combineLatest emits only after both the company and the coupon have emitted,
                    // and every later emission from either source calls setCurrentPurchase again
                    // with the same purchase; the catch only covers exceptions thrown while
                    // subscribing.
                    try {
                        // Sets the current purchase once both the company and the coupon have emitted
                        Flowables.combineLatest(companyRepository.rxGetBy(purchase.companyId), couponRepository.rxGetCouponBy(purchase.couponId)) { _, _ -> true }
                                                    .subscribe { setCurrentPurchase(purchase) }
                    } catch (e: UndeliverableException) {
                        Log.e(_tag, "UndeliverableException caught in observeCurrentCoupon", e)
                    }

                }) { e -> Log.e(_tag, "Error in observeCurrentCoupon checkCurrentPurchase call " + e.message) }
                .addTo(_disposeBag)
    }

    private fun observeLoader() {
        giftLoader.rxStatus
                .background()
                .subscribe({ status ->
                    Log.d(_tag, "Status Changed " + status)

                    // runBlocking holds the background thread until prepareDB returns, so loader
                    // status changes are handled one at a time.
                    runBlocking (Dispatchers.IO) {
                        when (status) {
                            // Done runs prepareDB from loading and moves done to hasUpdates, while
                            // hasUpdates and error are left unchanged.
                            GiftLoader.Status.Done -> when {
                                mRxStatus.value === Status.loading -> prepareDB()
                                mRxStatus.value === Status.done -> mRxStatus.onNext(Status.hasUpdates)
                            }
                            // A new load clears an error, but other states are kept.
                            GiftLoader.Status.Loading ->
                                if (mRxStatus.value === Status.error)
                                    mRxStatus.onNext(Status.loading)
                            // Error replaces only loading, and any other loader status forces
                            // error.
                            GiftLoader.Status.Error ->
                                if (mRxStatus.value === Status.loading)
                                    mRxStatus.onNext(Status.error)
                            else -> mRxStatus.onNext(Status.error)
                        }
                    }
                }) { e -> Log.e(_tag, "Error thrown while observing Gift Loader status: " + e.message) }
                .addTo(_disposeBag)
    }

    /**
     * For every category the current endpoint selects one target id, 22 on two of the listed
     * endpoints and 24 otherwise; for the matching category, the featuredId of its first company
     * is posted as viewed, and nothing is done when the list is empty.
     */
    internal fun buildViewModels() {
        // Clearing first drops view models whose index may now point at a different category.
        mViewModels.clear()

        mCategories.forEach {
            when (EndpointStore.endPoint) {
                "https://api-3-0.service.example" -> {
                    if (it.id == 24) companyRepository.getByCategory(24)
                            .map { it -> it.map { it.featuredId }.firstOrNull() }.subscribe {
                                if (it != null) {
                                    rxRoutes.postViewedGifts(it)
                                            .background()
                                            .subscribe()
                                }
                            }
                }
                "https://api-testing-dev.service.example", "https://api-beta.service.example" -> {
                    if (it.id == 22) companyRepository.getByCategory(22)
                            .map { it -> it.map { it.featuredId }.firstOrNull() }.subscribe {
                                if (it != null) {
                                    rxRoutes.postViewedGifts(it)
                                            .background()
                                            .subscribe()
                                }
                            }
                }
                else -> {
                    if (it.id == 24) companyRepository.getByCategory(24)
                            .map { it -> it.map { it.featuredId }.firstOrNull() }.subscribe {
                                if (it != null) {
                                    rxRoutes.postViewedGifts(it)
                                            .background()
                                            .subscribe()
                                }
                            }
                }
            }
        }
    }

    override fun onCleared() {
        _disposeBag.clear()
        // Only cached entries that are CategoryViewModel instances get onCleared, and the cache
        // itself is not emptied here.
        mViewModels.values.forEach { (it as? CategoryViewModel)?.onCleared() }
    }
}
