/*
 * Exposes one company's details to the UI as LiveData streams, each backed by a BehaviorProcessor
 * seeded with a placeholder and paired with a getter that reads the processor's current value. The
 * init block injects dependencies and then calls loadData. loadData fetches the company from the
 * repository and pushes its fields into the processors from a coroutine on the IO dispatcher. The
 * top-points coupon, and the distance to the nearest branch when a last GPS location exists, are
 * worked out during that push. Until the fetch completes, every getter returns its default.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl

import android.arch.lifecycle.LiveData
import android.util.Log

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface
import com.fenbetor.fenbetor.gifts.viewModels.CategoryCompanyViewModelInterface
import com.fenbetor.fenbetor.services.gps.GpsService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo

import java.text.DecimalFormat

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CategoryCompanyViewModel(companyId: Int, image: String?,
                               private val repository: CompanyRepositoryInterface) : CategoryCompanyViewModelInterface(), ApplicationComponentInjected {

    @Inject
    lateinit var gpsService: GpsService

    @Inject
    lateinit var errorTracker: ErrorTracker

    private val _tag = "CategoryCompanyVM"
    private val mImage = image
    /**
     * This is true when the id is in the store's newCompanies at construction time; it is a var,
     * so it can change later.
     */
    override var updated = Store.instance.newCompanies.contains(companyId)

    private val mRxCompanyId: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(companyId)
    /**
     * Each read calls toLiveData again, unlike rxCompanyName and the fields below it, which
     * convert once in their initializers and go through network().
     */
    override val rxCompanyId: LiveData<Int>
        get() = mRxCompanyId.toLiveData()
    /**
     * The !! relies on createDefault having seeded the processor, so a value exists from
     * construction on.
     */
    override val companyId: Int
        get() = mRxCompanyId.value!!

    /**
     * This stays 0 until loadData pushes the company's featuredId.
     */
    private val mRxFeaturedId: BehaviorProcessor<Int> = BehaviorProcessor.createDefault(0)
    override val rxFeaturedId: LiveData<Int>
        get() = mRxFeaturedId.toLiveData()
    override val featuredId: Int
        get() = mRxFeaturedId.value!!

    private val mRxCompanyName: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxCompanyName = mRxCompanyName.network().toLiveData()
    override val companyName: String
        get() = mRxCompanyName.value!!

    private val mRxMainImage: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxMainImage = mRxMainImage.network().toLiveData()
    override val mainImage: String
        get() = mRxMainImage.value!!

    private val mRxFeaturedImage: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxFeaturedImage = mRxFeaturedImage.network().toLiveData()
    override val featuredImage: String
        get() = mRxFeaturedImage.value!!

    private val mRxLogo: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxLogo = mRxLogo.network().toLiveData()
    override val logo: String
        get() = mRxLogo.value!!

    private val mRxSplitFeatured: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxSplitFeatured = mRxSplitFeatured.network().toLiveData()
    override val splitFeatured: String
        get() = mRxSplitFeatured.value!!

    private val mRxWebsite: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxWebsite = mRxWebsite.network().toLiveData()
    override val website: String
        get() = mRxWebsite.value!!

    /**
     * The default is the one-element list [0], not an empty list, so callers see a single id 0
     * before loading finishes.
     */
    private val mRxBranchIds: BehaviorProcessor<List<Int>> = BehaviorProcessor.createDefault(listOf(0))
    override val rxBranchIds = mRxBranchIds.network().toLiveData()
    override val branchIds: List<Int>
        get() = mRxBranchIds.value!!

    private val mRxFavorite: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxFavorite = mRxFavorite.network().toLiveData()
    override val favorite: String
        get() = mRxFavorite.value!!

    private val mRxNearbyCoupon: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxNearbyCoupon = mRxNearbyCoupon.network().toLiveData()
    override val nearbyCoupon: String
        get() = mRxNearbyCoupon.value!!

    private val mRxNearbyMiles: BehaviorProcessor<String> = BehaviorProcessor.createDefault("")
    override val rxNearbyMiles = mRxNearbyMiles.network().toLiveData()
    override val nearbyMiles: String
        get() = mRxNearbyMiles.value!!

    init {
        // Injection must run before loadData, because loadData reads the lateinit gpsService and
        // would throw if it were still unset.
        applicationComponent.inject(this)
        loadData()
    }

    private fun loadData() {
        val disposables = CompositeDisposable()
        // The success lambda receives the company and hands the processor updates to a coroutine;
        // the error lambda only logs.
        repository.rxGetBy(companyId).background().subscribe({
            GlobalScope.launch(Dispatchers.IO) {
                mRxWebsite.onNext(it.webAddress)
                mRxCompanyName.onNext(it.name)
                when {
                    // A non-empty image passed to the constructor wins over the repository's first
                    // image. Otherwise the first repository image is used, if there is one.
                    mImage.isNullOrEmpty() -> it.images.firstOrNull()?.let { img -> mRxMainImage.onNext(img) }
                    else -> mRxMainImage.onNext(mImage)
                }
                mRxFeaturedImage.onNext(it.featuredPic)
                mRxFeaturedId.onNext(it.featuredId)
                mRxLogo.onNext(it.logo)
                mRxFavorite.onNext(it.logo)
                val ids = it.branches.map { i->  i.id }
                mRxBranchIds.onNext(ids)
                // With points 10, 30 and 30, maxBy returns the first 30-point coupon. With no
                // coupons it returns null, and nearbyCoupon keeps its empty default.
                val coupon = it.coupons.maxBy { coupon -> coupon.points }
                coupon?.let {
                    mRxNearbyCoupon.onNext(it.name)
                }
                // With no last location, nearbyMiles is never pushed and stays empty.
                val location = gpsService.lastLocation()
                if (location != null) {
                    // Distance to the closest branch of the company
                    val branches = it.branches
                    // Gives one distance per branch, in the same order as branches.
                    val distances = branches.map { place ->
                        location.distance(location.latitude,location.longitude,place.lat, place.lon)
                    }
                    // With no branches, min() gives null and nearbyMiles keeps its empty default.
                    val numMiles = distances.min()
                    if (numMiles != null) {
                        // The pattern always gives two decimals and at least one integer digit,
                        // rounding half-even, with the default locale's separator. For example,
                        // 3.14159 becomes "3.14" and 0.5 becomes "0.50", so the pushed text reads
                        // "3.14 mil".
                        val formattedMiles = DecimalFormat("0.00").format(numMiles)
                        mRxNearbyMiles.onNext("$formattedMiles mil")
                    }
                }

            }
        }, {
            // On failure, nothing is pushed, and every field keeps its default.
            Log.e(_tag, "Error thrown while attempting to get company with id: $companyId ${it.message}")
        }).addTo(disposables)
    }
}
