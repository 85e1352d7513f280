/*
 * Presents one coupon to the UI and decides whether the current user may buy it. At construction
 * it injects its dependencies and builds five availability sources: company cooldown, per-period
 * and lifetime user limits, pending approvals, point balance and purchase time window. It merges
 * them with combineLatest into one CouponAvailabilityModel, while name, details and points go out
 * through their own processors. The tap handlers act on that state: an enabled tap runs the
 * coupon's action with tracking metadata, and a disabled tap shows a dialog saying why and when it
 * frees up.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl

import android.app.Dialog
import android.arch.lifecycle.LiveData
import android.support.v7.app.AppCompatActivity
import android.util.Log
import com.fenbetor.date.TimeUnit
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.endOf
import com.fenbetor.date.extensions.format
import com.fenbetor.date.extensions.hours
import com.fenbetor.date.extensions.startOf
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityModel
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseAvailabilityModel
import com.fenbetor.fenbetor.gifts.coupons.purchases.UserLimitsModel
import com.fenbetor.fenbetor.gifts.model.CouponModel
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface
import com.fenbetor.fenbetor.gifts.viewModels.CouponViewModelInterface
import com.fenbetor.fenbetor.inject.ContextInjectMap
import io.reactivex.Flowable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.Flowables
import javax.inject.Inject

class CouponViewModel(couponModel: CouponModel) :
        CouponViewModelInterface(), ApplicationComponentInjected {

    private val _tag : String                              = "CouponViewModel"
    override val companyId: Int
    private val mCouponModel: CouponModel          = couponModel
    override val couponName: String
        get() = mRxCouponName.value!!

    override val couponDetails: String
        get() = mRxCouponDetails.value!!

    override val points: Int
        get() = mRxPoints.value!!

    override val couponModel: CouponModel
        get() = mRxCouponModel.value!!


    /**
     * The backing processor has no default, so this getter throws until the combined availability
     * stream has emitted once; userTappedDisableCoupon depends on that emission having happened.
     */
    override val couponAvailability: CouponAvailabilityModel
        get() = mRxCouponAvailability.value!!

    override val purchaseAvailabilityModel: PurchaseAvailabilityModel
        get() = mRxPurchaseAvailabilityModel.value!!


    private val mRxCouponName                 = BehaviorProcessor.createDefault("")
    override val rxCouponName                 = mRxCouponName.toLiveData()

    private val mRxCouponDetails              = BehaviorProcessor.createDefault("")
    override val rxCouponDetails              = mRxCouponDetails.toLiveData()

    private val mRxPoints                     = BehaviorProcessor.createDefault(0)
    override val rxPoints                     = mRxPoints.toLiveData()

    /**
     * Seeded with the constructor's model, so rxCouponModel has a value at once; loadCoupon emits
     * the same model again.
     */
    private val mRxCouponModel                = BehaviorProcessor.createDefault(mCouponModel)
    override val rxCouponModel                = mRxCouponModel.toLiveData()

    private val mRxCouponAvailability         = BehaviorProcessor.create<CouponAvailabilityModel>()
    override val rxCouponAvailability         = mRxCouponAvailability.toLiveData()

    private val mRxPurchaseAvailabilityModel  = BehaviorProcessor.create<PurchaseAvailabilityModel>()
    override val rxPurchaseAvailabilityModel  = mRxPurchaseAvailabilityModel.toLiveData()

    @Inject
    lateinit var debug: DebugInterface

    @Inject
    lateinit var errorTracker: ErrorTracker
    @Inject
    lateinit var purchaseRepository: PurchaseRepositoryInterface

    /**
     * Injection must come before loadCoupon because the availability sources read the lateinit
     * debug flag and purchaseRepository; the other order would throw an uninitialized-property
     * error.
     */
    init {
        companyId        = mCouponModel.companyId
        applicationComponent.inject(this)
        loadCoupon()
    }

    private fun loadCoupon() {
        observeCouponAvailability()

        mRxCouponModel.onNext(mCouponModel)
        mRxPoints.onNext(mCouponModel.points)
        mRxCouponName.onNext(mCouponModel.name)
        mRxCouponDetails.onNext(mCouponModel.details)
    }

    /**
     * When this coupon is the store's deal of the day (same company id and coupon name), the
     * metadata reports 1 point instead of the coupon's price and the deal markers are reset to -1
     * and an empty name. Only the first tap after the deal is set gets that price.
     */
    override fun userTappedCoupon() {
        val meta = hashMapOf<String, Any>(
                "coupon_id" to mCouponModel.id,
                "company_id" to mCouponModel.companyId,
                "points" to if(Store.instance.dealOfTheDayCompany == companyId && Store.instance.dealOfTheDayCoupon == mCouponModel.name) { Store.instance.dealOfTheDayCompany = -1; Store.instance.dealOfTheDayCoupon = ""; 1} else mCouponModel.points
        )
        mCouponModel.action.execute(meta)

    }

    override fun userTappedDisableCoupon() {
        val meta = hashMapOf<String, Any>(
                "coupon_id" to mCouponModel.id,
                "company_id" to mCouponModel.companyId,
                "points" to mCouponModel.points
        )
        val initMessage = couponAvailability.message
        val date = "${
        if(couponAvailability.nextAvailable != null) couponAvailability.nextAvailable!!.format("MMM dd, yyyy ") else null} at ${
        if(couponAvailability.nextAvailable != null) couponAvailability.nextAvailable!!.format("hh:mm a") else null
        }"

        // The date line is added only when nextAvailable is present, formatted with the patterns
        // "MMM dd, yyyy " and "hh:mm a" joined by "at".
        val message = if(couponAvailability.nextAvailable != null && couponAvailability.nextAvailable.toString() != "")
            "$initMessage\n\nThis coupon will be available again on \n$date"
        else
            initMessage
        Log.v(_tag, "User tapped disabled coupon with message: $initMessage \ncoupon availability: ${mCouponModel.availability} \nnextAvailable $date")
        val dialog = PPAlertDialog.buildInstance("Unavailable", message)
                .addAction(DialogAction("Okay", DialogActionStyle.accept, null))
                .build()
        // The activity held in ContextInjectMap must be an AppCompatActivity, or this cast throws.
        dialog.show((ContextInjectMap.activityContext as AppCompatActivity).supportFragmentManager, "dialog")

    }


    /**
     * Combines all availability sources; the unavailable result with the latest
     * nextAvailable wins, otherwise the coupon is available.
     */
    private fun observeCouponAvailability() {
        // Each source is built once, so values captured here stay fixed for this view model's
        // lifetime: the cooldown start, the point balance and each period's start and end. Only
        // the time-window source re-reads the clock.
        val companyAvailability = observeCompanyPurchases(mCouponModel.companyId)
        val userLimitsAvailability = observeUserLimits(mCouponModel.companyId, mCouponModel.limits)
        val pendingLimits = observePendingApprovalLimit()
        val couponPoints = observeCouponPoints()
        val hoursAvailability = observeInPurchaseWindow()
        try {
            // combineLatest emits nothing until every source has emitted once. In the fold, an
            // unavailable model replaces the current pick when there is no pick yet, when either
            // nextAvailable is null, or when its date is later. For example, a cooldown until
            // 13:00 followed by a weekly limit ending Sunday picks the weekly one, but a later
            // point shortage with no date replaces either. If nothing is unavailable the fold
            // yields null and a plain available model is used.
            Flowables.combineLatest(companyAvailability, userLimitsAvailability, pendingLimits, couponPoints, hoursAvailability) { company, user, pending, coupon, theHours ->
                if (debug.isDebugPurchase) CouponAvailabilityModel(true, null, null)
                else listOf(company, user, pending, coupon, theHours)
                        .fold<CouponAvailabilityModel, CouponAvailabilityModel?>(null, { initial, model ->
                            if (!model.available &&
                                    (initial?.nextAvailable == null ||
                                            model.nextAvailable == null ||
                                            model.nextAvailable!!.compareTo(initial?.nextAvailable!!) > 0
                                            ))
                                model
                            else
                                initial
                        })
                        ?: CouponAvailabilityModel(true, nextAvailable = null, message = "")
            }.subscribe({ mRxCouponAvailability.onNext(it) }, { error -> Log.e("CouponViewModel", "observeCouponAvailability error", error) })
        } catch (u: UndeliverableException) {
            Log.e(_tag, "UndeliverableException caught in observeCouponAvailability", u)
        }
    }

    /**
     * Looks back hourLimit hours from now. If any purchase at this company falls in that span, the
     * coupon is blocked until the first listed purchase plus those hours; for example, a 4-hour
     * limit and a purchase at 09:00 give nextAvailable 13:00.
     */
    private fun observeCompanyPurchases(companyId: Int): Flowable<CouponAvailabilityModel> {
        val companyLimit = mCouponModel.hourLimit
        val hours        = companyLimit.hours
        val limitDate    = Clock.now().minus(hours)
        return purchaseRepository.getPurchased(companyId, limitDate)
                .map {
                    purchases ->
                    if(purchases.isEmpty()) CouponAvailabilityModel(available = true, nextAvailable = null, message = "")
                    else
                        CouponAvailabilityModel(
                            available = false,
                            nextAvailable = purchases[0].purchasedAt.plus(hours),
                            message = "You have reached your timed purchase limit of ${hours.toHours()} hours")
                }
    }

    /**
     * Uses the logged-in user's balance as read here, emitted once, so the result stays fixed for
     * this stream. A 500-point coupon against a 300-point balance is unavailable.
     */
    private fun observeCouponPoints(): Flowable<CouponAvailabilityModel> {
        val points = Store.instance.loggedInUser.currentPoints
        return if(mCouponModel.points > points) Flowable.just(CouponAvailabilityModel(available = false, nextAvailable = null, message = "You do not have enough points"))
                else Flowable.just(CouponAvailabilityModel(available = true, nextAvailable = null, message = ""))
    }

    /**
     * When any limit is exceeded, the first in the order daily, weekly, monthly, yearly, lifetime
     * supplies nextAvailable and the message. A user over both the daily and yearly limits sees
     * the daily one; when all pass, the message comes from the coupon model's own availability.
     */
    private fun observeUserLimits(companyId: Int, limit: UserLimitsModel): Flowable<CouponAvailabilityModel> {
        val daily = createUserLimitFlowable(companyId, TimeUnit.Day, limit.daily)
        val weekly = createUserLimitFlowable(companyId, TimeUnit.Week, limit.weekly)
        val monthly = createUserLimitFlowable(companyId, TimeUnit.Month, limit.monthly)
        val yearly = createUserLimitFlowable(companyId, TimeUnit.Year, limit.yearly)
        val lifetime = createUserLimitFlowable(companyId, limit.lifetime)
        Log.v(_tag, "Creating user limits in observeUserLimits: with limits: lifetime: ${limit.lifetime} companyId: $companyId ")
        return Flowables.combineLatest(daily, weekly, monthly, yearly, lifetime)
        { d, w, m, y, l ->

            val availableCombined = (d.available && w.available && m.available && y.available && l.available)
            if (availableCombined) {
                Log.v(_tag, "Creating user limits in observeUserLimits: with limits: lifetime: ${limit.lifetime} companyId: $companyId available combo: $availableCombined message: ${mCouponModel.availability.message}")
                CouponAvailabilityModel(availableCombined, null, mCouponModel.availability.message)
            } else {
                when {
                    !d.available -> CouponAvailabilityModel(available = false, nextAvailable = d.nextAvailable, message = d.message)
                    !w.available -> CouponAvailabilityModel(available = false, nextAvailable = w.nextAvailable, message = w.message)
                    !m.available -> CouponAvailabilityModel(available = false, nextAvailable = m.nextAvailable, message = m.message)
                    !y.available -> CouponAvailabilityModel(available = false, nextAvailable = y.nextAvailable, message = y.message)
                    !l.available -> CouponAvailabilityModel(available = false, nextAvailable = l.nextAvailable, message = l.message)
                //It shouldn't ever really get here in theory
                    else         -> {
                        Log.v(_tag, "Creating user limits in observeUserLimits: with limits: lifetime: ${limit.lifetime} companyId: $companyId available combo: $availableCombined message: ${mCouponModel.availability.message}")
                        CouponAvailabilityModel(availableCombined, null, mCouponModel.availability.message)
                    }
                }
            }
        }
    }


    /**
     * Available only when the repository reports zero pending approvals.
     */
    private fun observePendingApprovalLimit(): Flowable<CouponAvailabilityModel> {
        return purchaseRepository.getPendingApprovalCount().map {count -> CouponAvailabilityModel(count == 0, null, "You have pending approvals") }
    }

    private fun observeInPurchaseWindow(): Flowable<CouponAvailabilityModel> {
        // Re-evaluates the purchase window immediately and then every 30 seconds
        return Flowable.merge(listOf(Flowable.just(true), Flowable.timer(30, java.util.concurrent.TimeUnit.SECONDS).repeat()
                .map { true })).map {
            // Each tick reads the clock again; outside every time window the coupon is blocked
            // until the model's next window start after now.
            val now = Clock.now()
            if (mCouponModel.timeWindowsContain(now)) CouponAvailabilityModel(true, null, "")
            else CouponAvailabilityModel(available = false, nextAvailable = mCouponModel.getNextWindowStart(now), message = "Coupon can only be purchased at specific times")
        }
    }

    private fun observeServerAvailability(): Flowable<CouponAvailabilityModel> {
        return Flowable.just(mCouponModel.availability)
    }


    /**
     * Lifetime variant: passes no start date to the count query. A limit of zero or less means no
     * limit; otherwise the coupon is blocked with no nextAvailable once the count reaches the
     * limit, for example limit 2 and count 2.
     */
    private fun createUserLimitFlowable(
            companyId: Int,
            limit: Int): Flowable<CouponAvailabilityModel> {
        return purchaseRepository.getPurchaseCount(companyId, null).map {
            count ->
            Log.v(_tag, "User limit created with companyId: $companyId and limit:$limit with coupon name ${mCouponModel.name} availability ${mCouponModel.availability} action:${mCouponModel.action} user lifetime limit:${mCouponModel.limits.lifetime}")
            if(limit > 0) {
                if (count < limit) {
                    Log.v(_tag, "Creating a coupon without a limit:$limit")
                    CouponAvailabilityModel(true, null, "")
                } else {
                    Log.v(_tag, "User Lifetime limit found with limit $limit and message: You have reached your lifetime purchase limit for this coupon")
                    CouponAvailabilityModel(false, null, "You have reached your lifetime purchase limit for this coupon")
                }
            }
            else{
                Log.v(_tag, "Creating a coupon without a limit:$limit")
                    CouponAvailabilityModel(true, null, "")
                }
            }
        }

    /**
     * Counts purchases since the start of the current day, week, month or year, and once the count
     * reaches limit blocks the coupon until that period's end. The message says "coupon" only when
     * the limit is 1.
     */
    private fun createUserLimitFlowable(
            companyId: Int,
            timeUnit: TimeUnit,
            limit: Int): Flowable<CouponAvailabilityModel> {
        val now = Clock.now()
        val limitDate = Clock.now().startOf(timeUnit)
        val nextLimitDate = now.endOf(timeUnit)

        // Any other TimeUnit value falls back to the day wording.
        val unitString = when (timeUnit) {
            TimeUnit.Day   -> "days"
            TimeUnit.Week  -> "weeks"
            TimeUnit.Month -> "months"
            TimeUnit.Year  -> "years"
            else -> "days"
        }
        return purchaseRepository
                .getPurchaseCount(companyId, limitDate)
                .map { count -> if (count < limit) {CouponAvailabilityModel(available = true, nextAvailable = null, message = "") }
                else CouponAvailabilityModel(
                        available = false,
                        nextAvailable = nextLimitDate,
                        message = "You have reached your limit of $limit " +
                                "${when(limit){
                                    1 -> "coupon"
                                    else -> "coupons"
                                }} " +
                                "per $unitString")
        }
    }
}
