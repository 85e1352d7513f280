package com.fenbetor.fenbetor.loaders.impl

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.database.entities.BranchesEntity
import com.fenbetor.fenbetor.database.entities.CategoryEntity
import com.fenbetor.fenbetor.database.entities.CompanyCategoryPivotEntity
import com.fenbetor.fenbetor.database.entities.CompanyEntity
import com.fenbetor.fenbetor.database.entities.CouponEntity
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.inTransaction
import com.fenbetor.fenbetor.extensions.unwrap
import com.fenbetor.fenbetor.gifts.model.BranchesModel
import com.fenbetor.fenbetor.gifts.model.CompanyModel
import com.fenbetor.fenbetor.gifts.model.CouponModel
import com.fenbetor.fenbetor.loaders.GiftLoader
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.services.server.model.CategoryJson
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes
import com.fenbetor.schools.SchoolRepository
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class PPGiftLoader @Inject constructor(
    internal val schoolRepository : SchoolRepository,
    @Disk internal val database : PPDatabase,
    internal val gpsService : GpsService,
    internal val schoolLoader : SchoolLoader,
    internal val sharedPreferences : SharedPreferences,
    internal val giftsRoutes : GiftsRoutes,
    internal val userRepository : UserRepositoryInterface,
    debug  : DebugInterface) : GiftLoader, CoroutineScope
{
    internal var mChanges = false

    /**
     * Background job reference
     */
    private var _job = Job()

    // Every launch from this class runs on the IO dispatcher under the current _job, so replacing
    // _job in stop() changes the parent of later launches only.
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + _job

    private val mDebug = debug
    /**
     * Our current state, may change as the service progress
     */
    internal val mRxStatus = BehaviorProcessor.createDefault(GiftLoader.Status.Done)


    /**
     * Hotswap [BehaviorProcessor] into a [Flowable]
     * @see [BehaviorProcessor]
     * @see [Flowable]
     */
    override val rxStatus: Flowable<GiftLoader.Status>
        get() = mRxStatus.hide()

    // Disposables of the running requests
    internal val _disposeBag = CompositeDisposable()

    // Disposables of the timer
    internal val _timerBag = CompositeDisposable()

    init {
        // The timer loop starts as soon as the singleton is built, before any call to load().
        setupTimer()
    }

    override val status: GiftLoader.Status
        get() = mRxStatus.value!!

    /**
     * Task target to fetch data needed by threads
     */
    @SuppressLint("ApplySharedPref")
    override fun load() {

        launch {
            loadGifts(this)
        }
    }

    /**
     * Stop the looping magic
     */
    override fun stop() {
        // Destroy past jobs and dispose all items
        _job.cancel()

        // clear() disposes the running requests but keeps the bag usable for later loads, unlike
        // dispose().
        _disposeBag.clear()

        // Create a new job for the coroutine job
        _job = Job()
    }

    /**
     * Setup the timer that checks if syncing is needed
     */
    internal fun setupTimer() {

        launch {
            setupTimerLoop()
        }
    }

    /**
     * Getting all the categories
     * Compare them against the ones we have saved locally
     * Save only the ones that have changed
     * @param location The GpsPoint of the user
     * @param schoolId The actual id of the school within the backend
     */
    internal suspend fun getCategories(location: GpsPoint, schoolId: Int?) {
        /**
         * Fetch the categories from the server
         */
        val categoriesJson = suspendCoroutine<List<CategoryJson>> { continuation ->

            val catsDisposable = giftsRoutes.getCategories()
                .background()
                .unwrap()
                .subscribe({ categories ->
                    continuation.resume(categories)
                }, { error ->
                    continuation.resumeWithException(error)
                })

            // Registering in _disposeBag lets stop() dispose the request; once disposed, neither
            // callback fires and this coroutine stays suspended until its own job is cancelled.
            catsDisposable.addTo(_disposeBag)
        }

        // Categories saved locally
        val localCategories = database.categoryDao().getAll()

        /**
         * We only wanna manage the categories that were updated and delete only the related companies
         */
        val categoriesToUpdate = categoriesJson.filter {
            val localCategory = localCategories.find { cat -> cat.id == it.id }

            // A category is refetched when it is new locally, when the server sends no cached_at
            // (so freshness can't be proven), or when the two cached_at values differ.
            if (localCategory == null || it.cached_at == null) true else localCategory.cached_at != it.cached_at
        }

        /**
         * Log when no category has changed
         */
        if (categoriesToUpdate.isEmpty())
            log.d("No updated categories")

        // All categories from the server are synced here, not just categoriesToUpdate, so
        // unchanged ones still get inserted if absent locally.
        syncCategories(categoriesJson)

        /**
         * Loading companies
         */
        getCompanies(categoriesToUpdate, schoolId, location)

        /**
         * Hiding categories if needed
         */
        hideCategoriesIfNeeded()
    }

    /**
     * Getting companies for every category
     */
    internal suspend fun getCompanies(
        categoriesToUpdate: List<CategoryJson>,
        schoolId: Int?,
        location: GpsPoint
    ) {
        // Iterate through all categories and get the companies from network
        val companiesThreads = categoriesToUpdate.map {
            // Each category is fetched in GlobalScope, not this scope, so stop() cancelling _job
            // does not cancel these launches; only the joins below are tied to the caller.
            GlobalScope.launch(Dispatchers.IO) {
                getCompanies(
                    it.id,
                    schoolId,
                    location.latitude,
                    location.longitude
                )
            }
        }

        // Wait for all of them to finish
        companiesThreads.forEach {
            // Joining in order still waits for every launch; hideCategoriesIfNeeded must run only
            // after all company writes have landed.
            it.join()
        }
    }

    /**
     * Method used to get companies by categories
     * @param categoryId - Id of the category
     * @param schoolId - Int from backend
     * @param lat - Latitude
     * @param lon - Longitude
     */
    internal suspend fun getCompanies(
        categoryId: Int,
        schoolId: Int?,
        lat: Double,
        lon: Double
    ) {
        log.d("Getting companies for category $categoryId")

        withContext(Dispatchers.IO) {


            loadCompanyCategory(lat, lon, categoryId, schoolId)
        }
    }

    /**
     * Syncing companies in the database, they are needed to show up in categories list
     * @param companiesJson - The Company JSON
     * @see CompanyEntity
     */
    internal fun syncCompanies(companiesJson: List<CompanyModel>) {
        // Companies without coupons are left out entirely, so they get no row, no branches and no
        // coupons synced.
        val companiesWithCoupons = companiesJson.filter {
            it.coupons.isNotEmpty()
        }
        val companies = companiesWithCoupons.map { CompanyEntity.fromModel(it) }

        val _dao = database.companyDao()

        val localCompanies = _dao.getAll()

        val companyToUpdate = mutableListOf<CompanyEntity>()

        val companyToAdd = mutableListOf<CompanyEntity>()

        /**
         * Manipulate the data
         */
        companies.forEach {
            val localData = localCompanies.find { company -> company.id == it.id }

            if (localData == null) {
                companyToAdd.add(it)
                // mChanges is set from several IO coroutines at once without locking; it only ever
                // goes from false to true here.
                mChanges = true
            } else if (localData != it) {
                companyToUpdate.add(it)
                mChanges = true
            }

        }

        // Inserts and updates share one transaction so a partial write never leaves half the batch
        // applied.
        database.inTransaction {
            /**
             * Add companies
             */
            _dao.insert(companyToAdd)

            /**
             * Update companies
             */
            _dao.update(companyToUpdate)
        }

        /**
         * Syncing locations and coupons for companies
         */
        companiesWithCoupons.forEach {
            // Branches and coupons are synced per company after its row exists, and only for
            // companies that have coupons.
            syncLocations(it.branches, it.id)
            syncCoupons(it.coupons, it.id)
        }
    }

    /**
     * Syncing locations into the database for companies
     *
     * @param locationJson - List of branches
     * @param companyId - Int
     */
    private fun syncLocations(locationJson: List<BranchesModel>, companyId: Int) {


        val locations = locationJson.mapTo(mutableListOf<BranchesEntity>()) {
            BranchesEntity.fromModel(it)
        }


        val _locationDao = database.branchesDao()

        val localLocations = _locationDao.getBranchesBy(companyId)


        val locationsToUpdate = mutableListOf<BranchesEntity>()
        val locationsToInsert = mutableListOf<BranchesEntity>()
        val locationsToDelete = mutableListOf<BranchesEntity>()


        /**
         * Manipulate the data
         */
        locations.forEach {
            val localData = localLocations.find { location -> location.id == it.id }

            if (localData == null) {
                locationsToInsert.add(it)
                mChanges = true
            } else if (localData != it) {
                mChanges = true
                locationsToUpdate.add(it)
            }
        }

        // Any local branch of this company not in the latest response is deleted, so an empty
        // branch list removes every stored branch.
        val validLocationIds = locations.map { it.id }

        localLocations.forEach {
            if (it.id !in validLocationIds)
                locationsToDelete.add(it)
        }

        // Insert, update and delete run in one transaction so readers never see a mix of old and
        // new branches.
        database.inTransaction {

            /**
             * Insert new locations
             */
            _locationDao.insert(locationsToInsert)

            /**
             * Update new locations
             */
            _locationDao.update(locationsToUpdate)

            /**
             * Delete if needed
             */
            _locationDao.delete(locationsToDelete)
        }
    }

    /**
     * Syncing coupons to the database
     * @param couponsJson - List of coupons
     * @param companyId - Int of company
     */
    private fun syncCoupons(couponsJson: List<CouponModel>, companyId: Int) {


        val coupons = couponsJson.mapTo(mutableListOf<CouponEntity>()) {
            CouponEntity.fromModel(it)
        }

        val _couponDao = database.couponDao()


        /**
         * Coupons saved locally for the company
         */
        val localCoupons = _couponDao.getCouponsBy(companyId)

        val couponsToUpdate = mutableListOf<CouponEntity>()

        val couponsToAdd = mutableListOf<CouponEntity>()

        val couponsToDelete = mutableListOf<CouponEntity>()

        /**
         * Manipulate the data
         */
        coupons.forEach {
            val localData = localCoupons.find { coupon -> coupon.id == it.id }

            if (localData == null) {
                couponsToAdd.add(it)
                mChanges = true
            } else if (localData != it) {
                mChanges = true
                couponsToUpdate.add(it)
            }
        }

        /**
         * Just in case coupon has vanished we need to remove it
         */
        val validCouponIds = coupons.map { it.id }

        localCoupons.forEach {
            if (it.id !in validCouponIds)
                couponsToDelete.add(it)
        }

        database.inTransaction {

            /**
             * Adding coupons
             */
            _couponDao.insert(couponsToAdd)


            /**
             * Updating coupons
             */
            _couponDao.update(couponsToUpdate)


            /**
             * Check if coupons vanished
             */
            _couponDao.delete(couponsToDelete)
        }
    }

    /**
     * Syncing company/category pivots in local DB
     * @param companies - list of companies from backend
     * @param categoryId - Local data id
     */
    internal fun syncPivots(companies: List<CompanyModel>, categoryId: Int) {
        // Sort follows the order of the server list: the first company gets 0, the second 1, and
        // so on.
        var index = 0

        val pivot =
            companies.mapTo(mutableListOf<CompanyCategoryPivotEntity>()) { company ->
                CompanyCategoryPivotEntity().apply {
                    this.categoryId = categoryId
                    this.companyId = company.id
                    this.sort = index++
                    this.imagePath = company.imagePath
                }
            }

        // Clearing and reinserting in one transaction replaces the category's pivots wholesale, so
        // companies dropped by the server lose their link and a reader never sees the category
        // empty.
        database.inTransaction {
            database.companyCategoryPivot().clearFor(categoryId)
            database.companyCategoryPivot().insertPivot(pivot)
        }

    }

    internal class Keys {
        companion object {
            /**
             * Preference key for the time of the last update.
             */
            val lastUpdated = "com.fenbetor.giftsloader.last_updated"
        }
    }
}
