/*
 * Shows one purchased coupon. Given a purchase id, it fetches the purchase and then uses the
 * purchase's company and coupon ids for two further independent fetches. Each result is stored
 * through a property setter that pushes its fields into BehaviorProcessors, which the UI reads as
 * LiveData or as current values. Until the fetches return, each value keeps its default: 0, empty
 * strings, no expiry and the construction time as purchase time.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl

import android.arch.lifecycle.LiveData
import com.fenbetor.date.extensions.Clock
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.gifts.coupons.CouponRepositoryInterface
import com.fenbetor.fenbetor.gifts.model.CompanyModel
import com.fenbetor.fenbetor.gifts.model.CouponModel
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface
import com.fenbetor.fenbetor.gifts.viewModels.CurrentCouponViewModelInterface
import com.fenbetor.fenbetor.system.Optional
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import org.threeten.bp.LocalDateTime

class CurrentCouponViewModel(purchaseId: Int) : CurrentCouponViewModelInterface(), ApplicationComponentInjected {
    // Injected Dependencies
    @Inject
    lateinit var companyRepository: CompanyRepositoryInterface
    @Inject
    lateinit var couponRepository: CouponRepositoryInterface
    @Inject
    lateinit var purchaseRepository: PurchaseRepositoryInterface

    // Member Properties
    var mPurchase: PurchaseModel? = null
        set(value) {
            field = value
            if (value != null) {
                mRxExpiresAt.onNext(Optional(value.expiresAt))
                mRxPurchasedAt.onNext(value.purchasedAt)
            }
        }

    var mCompany: CompanyModel? = null
        set(value) {
            field = value
            if (value != null) {
                mRxCompanyName.onNext(value.name)
                // Only the first image is shown; with no images the empty default stays.
                value.images.firstOrNull()?.let { mRxCouponImage.onNext(it) }
                mRxCompanyId.onNext(value.id)
            }
        }

    var mCoupon: CouponModel? = null
        set(value) {
            field = value
            if (value != null) {
                mRxCouponDetails.onNext(value.rawDetails)
                mRxCouponName.onNext(value.name)
            }
        }

    private val mRxCompanyId= BehaviorProcessor.createDefault(0)
    private val mRxCompanyName = BehaviorProcessor.createDefault("")
    private val mRxCouponName = BehaviorProcessor.createDefault("")
    private val mRxCouponImage = BehaviorProcessor.createDefault("")
    private val mRxCouponDetails = BehaviorProcessor.createDefault("")
    /**
     * RxJava processors cannot hold null, so the optional expiry is wrapped in Optional and
     * unwrapped again by expiresAt.
     */
    private val mRxExpiresAt = BehaviorProcessor.createDefault<Optional<LocalDateTime>>(Optional(null))
    /**
     * Holds the time this view model was built until the purchase supplies its real purchase time.
     */
    private val mRxPurchasedAt = BehaviorProcessor.createDefault(Clock.now())

    /**
     * Each rx getter in this group calls toLiveData again on every access instead of keeping one
     * instance.
     */
    override val rxCompanyId: LiveData<Int>
        get() = mRxCompanyId.toLiveData()
    override val companyId: Int
        get() = mRxCompanyId.value!!

    override val rxCompanyName: LiveData<String>
        get() = mRxCompanyName.toLiveData()
    override val companyName: String
        get() = mRxCompanyName.value!!

    override val rxCouponName: LiveData<String>
        get() = mRxCouponName.toLiveData()
    override val couponName: String
        get() = mRxCouponName.value!!

    override val rxCouponImage: LiveData<String>
        get() = mRxCouponImage.toLiveData()
    override val couponImage: String
        get() = mRxCouponImage.value!!

    override val rxCouponDetails: LiveData<String>
        get() = mRxCouponDetails.toLiveData()
    override val couponDetails: String
        get() = mRxCouponDetails.value!!

    override val rxExpiresAt: LiveData<Optional<LocalDateTime>>
        get() = mRxExpiresAt.toLiveData()
    override val expiresAt: LocalDateTime?
        get() = mRxExpiresAt.value!!.value

    override val rxPurchasedAt: LiveData<LocalDateTime>
        get() = mRxPurchasedAt.toLiveData()
    override val purchasedAt: LocalDateTime
        get() = mRxPurchasedAt.value!!

    /**
     * Injection comes first because loadData uses the lateinit repositories.
     */
    init {
        applicationComponent.inject(this)
        loadData(purchaseId)
    }

    /**
     * The company and coupon lookups start only inside the purchase callback, since their ids come
     * from the purchase. The two lookups run independently and may finish in either order.
     */
    private fun loadData(purchaseId: Int) {
        val disposable = CompositeDisposable()

        // Get purchase
        purchaseRepository.getPurchaseBy(purchaseId)
            .background()
            .subscribe {
                p ->
                mPurchase = p

                companyRepository.rxGetBy(p.companyId).background().subscribe {
                    c -> mCompany = c
                }

                couponRepository.rxGetCouponBy(p.couponId).background().subscribe {
                    c -> mCoupon = c
                }
            }.addTo(disposable)
    }
}
