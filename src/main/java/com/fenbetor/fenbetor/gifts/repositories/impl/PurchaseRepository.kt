/*
 * Keeps the local record of coupon purchases in the Room-style database and tells the gifts server
 * when a purchase is approved or expired. Most reads return Rx Flowables from the purchase DAO,
 * moved off the caller's thread with background() and turned into PurchaseModel with toModel().
 * Writes check or change the local rows. Approval and expiry also report to the server with the
 * coupon id from the purchase row and, for approval, the device location. Server errors go to the
 * log and the ErrorTracker and do not undo the local change.
 */
package com.fenbetor.fenbetor.gifts.repositories.impl

import android.util.Log
import com.bugsnag.android.BreadcrumbType
import com.fenbetor.channel.launchUnit
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.format
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseEntity
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseModel
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.services.gps.lastOrNext
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes
import com.fenbetor.fenbetor.system.Optional
import io.reactivex.Flowable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.threeten.bp.LocalDateTime
import javax.inject.Inject

class PurchaseRepository @Inject constructor(
        @Disk             internal val database:      PPDatabase,
        internal          val giftsRoutes:            GiftsRoutes,
        internal          val gpsService:             GpsService,
        internal          val errorTracker:           ErrorTracker
) : PurchaseRepositoryInterface,
        CoroutineScope {

    /**
     * A getter and not an initializer, because _job is declared below it. An initializer would run
     * before _job is set and read null. Coroutines started in this scope run on Dispatchers.IO
     * under that one job.
     */
    override val coroutineContext: CoroutineContext get() = _job + Dispatchers.IO

    private val _job            : CompletableJob = Job()
    internal  val _tag          : String         = "PurchaseRepository"

    /**
     * Clock.now().format() is computed once, when this is called, so the stream keeps that cutoff
     * for as long as it lives. Only the first matching row is used, and an empty result becomes an
     * empty Optional.
     */
    override fun checkCurrentPurchases(): Flowable<Optional<PurchaseModel>> =
            database.purchaseDao()
                    .rxCheckCurrentPurchases(Clock.now().format())
                    .background()
                    .map { Optional(it.firstOrNull()?.toModel()) }

    /**
     * True when the DAO reports any unapproved purchase for the company, for example 2 gives true
     * and 0 gives false.
     */
    override fun checkForPurchase(companyId: Int): Flowable<Boolean> =
            database.purchaseDao()
                    .rxUnapprovedCount(companyId)
                    .background()
                    .map { it != 0 }

    /**
     * A blocking DAO call with no background(), so callers must already be off the main thread.
     */
    override fun updatePurchaseId(companyId: Int): PurchaseModel {
        return database.purchaseDao()
                .updatePurchaseId(companyId)
                .toModel()
    }

    override fun getCurrentPurchase(companyId: Int): Flowable<PurchaseModel> =
            database.purchaseDao()
                    .rxGetCurrentPurchase(companyId, Clock.now().format())
                    .background()
                    .map { it.toModel() }

    /**
     * A null afterDate, or one whose format() returns null, takes the unfiltered branch.
     */
    override fun getPurchased(companyId: Int, afterDate: LocalDateTime?): Flowable<List<PurchaseModel>> =
        when (val formatted = afterDate?.format()) {
            null -> {
                // Records a breadcrumb so reports show that the date filter was skipped for this
                // call.
                errorTracker.leaveBreadCrumb("WRONG DATE COUPON: date is Null only fetching company", BreadcrumbType.LOG, mutableMapOf(
                        "Class" to "PurchaseRepository",
                        "Function" to "getPurchased"
                        , "AfterDate" to "NULL"
                ))
                database.purchaseDao()
                        .rxGetPurchased(companyId)
                        .background()
                        .map{ it.map { it ->
                            log.v("rxGetPurchase() Purchase found: with companyId: "+it.companyId.toString()+" couponId: "+it.couponId.toString()+" approved: "+it.approved+" userId: "+it.userId+" purchased at: "+it.purchasedAt+" expires: "+it.expiresAt)
                            it.toModel()
                        }
                        }
            }
            else              -> {
                // Logs both the raw date and its formatted text, which is the value the DAO query
                // compares against.
                log.i("After Date Equals: " + afterDate + " Formatted To: " + formatted)
                database.purchaseDao()
                        .rxGetPurchased(companyId, formatted)
                        .background()
                        .map { it ->
                            it.map {
                                log.v("rxGetPurchased() with after Purchase found: with companyId: "+it.companyId.toString()+" couponId: "+it.couponId.toString()+" approved: "+it.approved+" userId: "+it.userId+" purchased at: "+it.purchasedAt+" expires: "+it.expiresAt)
                                it.toModel()
                            }
                        }
            }
    }

    /**
     * Refuses a new purchase while the company has an unapproved one as of now. In that case it
     * returns false without inserting, and the caller gets the same false as when the insert
     * itself fails.
     */
    override fun insertPurchase(purchaseModel: PurchaseModel): Boolean {
        val entity = PurchaseEntity.fromModel(purchaseModel)
        val noUnapprovedPurchase = database.purchaseDao().unapprovedCount(purchaseModel.companyId, Clock.now().format()) == 0
        return if (noUnapprovedPurchase) {
            // An insert failure is logged and turned into false rather than thrown.
            try {
                database.purchaseDao().insert(entity)
                true
            } catch (e: Throwable) {
                Log.e(_tag, "Error thrown while attempting to insert purchase: with companyId: "+purchaseModel.companyId.toString()+" couponId: "+purchaseModel.couponId.toString()+" approved: "+purchaseModel.approved+" userId: "+purchaseModel.userId+" purchased at: "+purchaseModel.purchasedAt+" expires: "+purchaseModel.expiresAt)
                false
            }
        } else {
            errorTracker.leaveBreadCrumb("BAD PURCHASE", BreadcrumbType.LOG, mutableMapOf(
                    "Class" to "PurchaseRepository",
                    "Function" to "insertPurchased"
            ))
            false
        }
    }

    /**
     * The local row is marked approved right after the server request is subscribed, without
     * waiting for the reply. A failed server call therefore still leaves the purchase approved
     * locally.
     */
    override fun approvePurchase(purchaseId: Int) {
        //Sending update to api
        launchUnit {
            val gps = gpsService.lastOrNext()!!
            // Reads the coupon id by purchase id, so the purchase row must exist before approval.
            val couponId = database.purchaseDao().getCouponId(purchaseId).couponId
            // The catch only covers errors thrown while building or subscribing to the request.
            // Errors in the response go to the onError lambda instead.
            try {
                giftsRoutes
                        .approveCoupon(couponId, gps.latitude, gps.longitude, Store.instance.currentSection)
                        .background()
                        .subscribe({ Log.v(_tag,"Coupon Approved with coupon id: "+couponId +" section: "+Store.instance.currentSection+ " response "+ it)},
                                {
                                    Log.e(_tag, "Error thrown while trying to Approve Coupon purchase for coupon with id $couponId", it)
                                    errorTracker.logHandled(it)
                                })
            } catch (e: Throwable) {
                Log.e(_tag, "Error caught while attempting to Approve Coupon purchase with error: ${e.message}")
                errorTracker.logHandled(e)
            }
            database.purchaseDao().updateApprove(purchaseId)
        }
    }

    /**
     * Expires the row locally before reading its coupon id and telling the server, with the
     * current timestamp. The success result is ignored.
     */
    override fun expirePurchase(purchaseId: Int) {
        DispatchQueue.GlobalQueue.dispatchAsync {
            database.purchaseDao().expireCoupon(purchaseId)
            val couponId = database.purchaseDao().getCouponId(purchaseId).couponId
            giftsRoutes
                    .expireCoupon(couponId, Clock.now().timestamp)
                    .background()
                    .subscribe({  },
                               { Log.e(_tag, "Coupon with id: $couponId has expired", it) })
        }
    }

    override fun unapprovePurchase(purchaseId: Int) {
        val purchase = getPurchaseBy(purchaseId).map { Log.v(_tag, "companyId: "+it.companyId.toString()+" couponId: "+it.couponId.toString()) }
        // Changes only the local row, and no server call is made here, unlike approval and expiry.
        database.purchaseDao().updateUnapprove(purchaseId)
        Log.v(_tag, "Purchase unapproved with purchaseId: " + purchaseId + " purchase " + purchase.toString())
    }

    /**
     * A null afterDate counts every purchase of the company. Otherwise the formatted date is
     * passed to the DAO as the cutoff.
     */
    override fun getPurchaseCount(companyId: Int, afterDate: LocalDateTime?): Flowable<Int> =
        when(afterDate) {
            null -> database.purchaseDao().rxGetPurchaseCount(companyId)
            else -> database.purchaseDao().rxGetPurchaseCount(companyId, afterDate.format())
        }

    override fun getPendingApprovalCount(): Flowable<Int> {
        // Captured once, so the pending count is always measured against the time of this call,
        // not a moving clock.
        val now = Clock.now().format()

        return database.purchaseDao()
                .rxGetPendingApprovalCount(now)
                .background()
    }

    /**
     * Each logged field calls toModel() again. The value emitted is a fresh toModel() of the row.
     */
    override fun getPurchaseBy(id: Int): Flowable<PurchaseModel> =
        database.purchaseDao()
                .rxGetBy(id)
                .map { Log.v(_tag, "getPurchaseBy() Purchase found: with companyId: "+it.toModel().companyId.toString()+" couponId: "+ it.toModel().couponId.toString()+" approved: "+it.toModel().approved+" userId: "+it.toModel().userId+" purchased at: "+it.toModel().purchasedAt+" expires: "+it.toModel().expiresAt); it.toModel() }

    /**
     * Deletes every stored purchase through the DAO, whatever its company or state.
     */
    override fun clearAllPurchases() =
        database.purchaseDao().clear()
}
