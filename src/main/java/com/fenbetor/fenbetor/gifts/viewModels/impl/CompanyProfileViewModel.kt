/*
 * Backs a company profile screen by publishing the company's data as LiveData streams. The
 * published data covers counts, name, logo, first image, web address, favorite flag, coupon
 * status, and nearby coupon and distance text. Each stream is built from a BehaviorProcessor, so
 * every property has both a LiveData for observers and a synchronous getter that reads the
 * processor's latest value. Construction injects dependencies and then starts three loads that
 * finish in no fixed order: the favorite lookup on a dispatch queue, the company fields plus a
 * coroutine for the top-points coupon and nearest branch, and a purchase check that can switch the
 * status to Local. Child view models for coupons, images, logo, branches and the current coupon
 * are built on demand from the same company data.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl

import android.arch.lifecycle.LiveData
import android.support.v4.app.FragmentManager
import android.util.Log
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.favorites.FavoritesInterFace
import com.fenbetor.fenbetor.gifts.CouponStatus
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseModel
import com.fenbetor.fenbetor.gifts.model.CompanyModel
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface
import com.fenbetor.fenbetor.gifts.viewModels.CompanyImageViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CompanyLogoViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CompanyProfileViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.ContactViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CouponViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.CurrentCouponViewModelInterface
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.services.server.RxServerService
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.text.DecimalFormat
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The company is the source of every stream; the fragment manager is only handed on to contact
 * view models and may be null.
 */
class CompanyProfileViewModel(company: CompanyModel, fm: FragmentManager?) : CompanyProfileViewModelInterface(), ApplicationComponentInjected {

    @Inject
    lateinit var errorTracker: ErrorTracker
    @Inject
    lateinit var favoriteService: FavoritesInterFace
    @Inject
    lateinit var gpsService: GpsService
    @Inject
    lateinit var purchaseRepository: PurchaseRepositoryInterface
    @Inject
    lateinit var rxRoutes: RxServerService

    /**
     * Always the id of the company passed to the constructor.
     */
    override val id: Int get() {
        return mCompany.id
    }

    private val mFm: FragmentManager? = fm

    private val mCompany: CompanyModel = company

    // Rx
    private val mRxCouponCount: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)
    /**
     * Each private processor below starts with a default, so its getter's !! finds a value from
     * construction on; the public LiveData mirrors the processor.
     */
    override val rxCouponCount: LiveData<Int> = mRxCouponCount.toLiveData()

    private val mRxImageCount: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)
    override val rxImageCount: LiveData<Int> = mRxImageCount.toLiveData()

    private val mRxBranchesCount: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)
    override val rxBranchesCount: LiveData<Int> = mRxBranchesCount.toLiveData()

    private val mRxCouponStatus: BehaviorProcessor<CouponStatus> = BehaviorProcessor.createDefault(CouponStatus.Coupons)
    override val rxCouponStatus: LiveData<CouponStatus> = mRxCouponStatus.toLiveData()

    private val mRxWebAddress: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxWebAddress: LiveData<String> = mRxWebAddress.toLiveData()

    private val mRxDividerVisible: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    override val rxDividerVisible: LiveData<Boolean> = mRxDividerVisible.toLiveData()

    private val mRxCompanyName: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxCompanyName: LiveData<String> = mRxCompanyName.toLiveData()

    private val mRxCompanyLogo: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxCompanyLogo: LiveData<String> = mRxCompanyLogo.toLiveData()

    /**
     * Created without a default, so it holds no value until loadCurrentPurchase emits a model;
     * getPurchaseModel and every member built on it throw from !! before then.
     */
    private val mRxPurchaseModel: BehaviorProcessor<PurchaseModel> = BehaviorProcessor.create()

    private val mRxFavorite: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    override val rxFavorite: LiveData<Boolean> = mRxFavorite.toLiveData()

    private val mRxImage: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxImage: LiveData<String> = mRxImage.toLiveData()

    private val mRxNearbyCoupon: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    /**
     * These two are fed from the coroutine in coupons() on the IO dispatcher and pass through
     * network() before toLiveData(), unlike the other streams.
     */
    override val rxNearbyCoupon: LiveData<String> = mRxNearbyCoupon.network().toLiveData()

    private val mRxNearbyMiles: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxNearbyMiles: LiveData<String> = mRxNearbyMiles.network().toLiveData()

    override val couponCount: Int get() {
        return mRxCouponCount.value!!
    }
    override val imageCount: Int get() {
        return mRxImageCount.value!!
    }
    override val branchesCount: Int get() {
        return mRxBranchesCount.value!!
    }
    /**
     * Setting emits the given status on the processor, so observers of rxCouponStatus see every
     * assignment, even one equal to the current value.
     */
    override var couponStatus: CouponStatus get() {
        return mRxCouponStatus.value!!
    }
    set(couponStatus) {
        when(couponStatus) {
            CouponStatus.Coupons -> { mRxCouponStatus.onNext(CouponStatus.Coupons) }
            CouponStatus.Local   -> { mRxCouponStatus.onNext(CouponStatus.Local) }
            CouponStatus.Contact -> { mRxCouponStatus.onNext(CouponStatus.Contact) }
        }

    }
    override val webAddress: String get() {
        return mRxWebAddress.value!!
    }
    override val dividerVisible: Boolean get() {
        return mRxDividerVisible.value!!
    }
    override val companyName: String get() {
        return mRxCompanyName.value!!
    }
    override val companyLogo: String get() {
        return mRxCompanyLogo.value!!
    }
    private fun getPurchaseModel(): PurchaseModel {
        return mRxPurchaseModel.value!!
    }
    override val favorite: Boolean get() {
        return mRxFavorite.value!!
    }
    override val image: String get() {
        return mRxImage.value!!
    }
    override val nearbyCoupon: String get() {
        return mRxNearbyCoupon.value!!
    }
    override val nearbyMiles: String get() {
        return mRxNearbyMiles.value!!
    }

    /**
     * Injection must come first: the three calls after it read the lateinit services, which would
     * throw UninitializedPropertyAccessException if read before injection.
     */
    init {
        applicationComponent.inject(this)
        checkFavorite()
        loadCompany()
        hasLocalPurchase()
    }

    /**
     * Pushes the fields that need no lookup straight from the company, then launches coupons() on
     * the IO dispatcher for the location-dependent parts; calling it again re-emits the same
     * values.
     */
    override fun loadCompany() {
        mRxImageCount.onNext(mCompany.images.size)
        mRxBranchesCount.onNext(mCompany.branches.size)
        mRxCouponCount.onNext(mCompany.coupons.size)
        mRxWebAddress.onNext(mCompany.webAddress)
        mRxCompanyName.onNext(mCompany.name)
        mRxCompanyLogo.onNext(mCompany.logo)
        // When the company has no images the image keeps its default empty string.
        mCompany.images.firstOrNull()?.let { mRxImage.onNext(it) }
        GlobalScope.launch (Dispatchers.IO) {
            coupons()
        }
    }

    /**
     * Coroutine to load coupon & branch information
     */
    private suspend fun coupons() {
        // With no coupons the map is empty and max() gives null, nothing is found below and the
        // nearby coupon keeps its empty default. With points 10, 40 and 40 the first coupon worth
        // 40 is chosen.
        val maxPoints = mCompany.coupons.map { it.points }.max()

        val coupon = mCompany.coupons.firstOrNull { it.points == maxPoints }

        coupon?.let { mRxNearbyCoupon.onNext(coupon.name) }

        // When no last location is known, the whole distance step is skipped and the miles stay
        // empty.
        val location = gpsService.lastLocation()

        location?.let {
            // The smallest distance over all branches; with no branches min() is null and the
            // nearby miles keep their default empty string.
            val min = mCompany.branches.map { location.distance(location.latitude, location.longitude, it.lat, it.lon) }.min()

            // Example: branch distances 1.234 and 0.5 give a minimum of 0.5, published as "0.50
            // mil".
            val df = DecimalFormat("0.00")

            min?.let { mRxNearbyMiles.onNext("${df.format(it)} mil") }
        }
    }

    /**
     * The flag is set directly after the service call rather than read back through
     * favoriteService.get; removeFavorite mirrors this with false.
     */
    override fun addFavorite() {
        favoriteService.add(mCompany.id)
        mRxFavorite.onNext(true)
    }

    override fun removeFavorite() {
        favoriteService.remove(mCompany.id)
        mRxFavorite.onNext(false)
    }

    /**
     * position must lie within the company's coupons list or this throws
     * IndexOutOfBoundsException; the image and contact factories below have the same rule for
     * their lists.
     */
    override fun getCouponViewModelFor(position: Int): CouponViewModelInterface {
        return CouponViewModel(mCompany.coupons[position])
    }

    override fun getImageViewModelFor(position: Int): CompanyImageViewModelInterface {
        return CompanyImageViewModel(mCompany.images[position])
    }

    override val logoViewModel: CompanyLogoViewModelInterface get() {
        return CompanyLogoViewModel(mCompany.logo)
    }

    override fun getContactViewModel(position: Int): ContactViewModelInterface {
        return ContactViewModel(mCompany.branches[position], mFm)
    }

    /**
     * A new view model is built on each read, and it needs a purchase model already emitted, which
     * happens only after loadCurrentPurchase received a non-null model.
     */
    override val currentCouponViewModel: CurrentCouponViewModelInterface get() {
        return CurrentCouponViewModel(getPurchaseModel().id)
    }

    /**
     * A true result fetches the current purchase, which may move the status to Local; a false
     * result sets the status to Coupons.
     */
    override fun hasLocalPurchase() {
        CompositeDisposable().apply {
            purchaseRepository.checkForPurchase(mCompany.id)
                .subscribe { flag ->
                    if (flag) {
                        loadCurrentPurchase()
                    } else {
                        couponStatus = CouponStatus.Coupons
                    }

                }.addTo(this)
        }
    }

    /**
     * Runs the lookup on a global dispatch queue; any non-null result from favoriteService.get
     * marks the company as a favorite.
     */
    private fun checkFavorite() {
        DispatchQueue.GlobalQueue.dispatchAsync {
            mRxFavorite.onNext(favoriteService.get(mCompany.id) != null)
        }
    }

    /**
     * A null model leaves both the purchase model and the status unchanged, so the status stays at
     * its previous value.
     */
    private fun loadCurrentPurchase() {
        CompositeDisposable().apply {
            purchaseRepository.getCurrentPurchase(mCompany.id)
                .subscribe { model ->
                    model?.let {
                        mRxPurchaseModel.onNext(model)
                        couponStatus = CouponStatus.Local
                    }
                }.addTo(this)
        }

    }

    /**
     * Like expireCoupon, this uses the purchase id from getPurchaseModel, so it throws if no
     * purchase model has been loaded yet.
     */
    override fun approveCoupon() {
        purchaseRepository.approvePurchase(getPurchaseModel().id)
    }

    override fun expireCoupon() {
        purchaseRepository.expirePurchase(getPurchaseModel().id)
    }

    override fun divider(visible: Boolean) {
        mRxDividerVisible.onNext(visible)
    }

    /**
     * Collects the analytics subscriptions made in composeViewedAnalyticalEvent.
     */
    private val _disposeBag = CompositeDisposable()

    /**
     * Posts the company id widened to Long, the event's intValue, Store's current section, an
     * empty string, every branch id and the current timestamp, applying background() before
     * subscribing. Both success and error are only logged, so a failed post changes no state here.
     */
    override fun composeViewedAnalyticalEvent(analyticEvent: RxServerService.AnalyticEvent) {
        rxRoutes.postCompanyAnalyticalEvent(
                mCompany.id.toLong(),
                analyticEvent.intValue,
                Store.instance.currentSection,
                "",
                mCompany.branches.map { it.id },
                Clock.now().timestamp
        )
                .background()
                .subscribe ({ _ ->
                    // Successfully reported that company profile was viewed
                    Log.v("CompanyProfileViewModel", "Analytic Event called: $analyticEvent")

                }, { e ->
                    Log.e("CompanyProfileViewModel", "Error while attempting Analytic Event call:" +
                            "$analyticEvent ${e.message}")
                }).addTo(_disposeBag)

    }
}
