package com.fenbetor.fenbetor.gifts.viewModels.impl

import android.app.Application
import com.fenbetor.date.extensions.Clock
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.actions.ActionType
import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityModel
import com.fenbetor.fenbetor.gifts.coupons.purchases.PurchaseModel
import com.fenbetor.fenbetor.gifts.coupons.purchases.UserLimitsModel
import com.fenbetor.fenbetor.gifts.model.CouponModel
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.testing.bootAppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime

/**
 * Coupon availability in CouponViewModel besides time windows: the point balance, per-period and
 * lifetime limits, the company's hour limit and a pending purchase each block a coupon.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponAvailabilityTest {
    private lateinit var app: ApplicationComponent
    /**
     * The action never runs; only availability is read.
     */
    private val noAction = object : Action { override fun type() = ActionType.Copy; override fun execute(data: Map<String, Any>) {} }

    @Before
    fun bootGraph() {
        app = bootAppComponent("http://localhost:1")
        app.store.loggedInUser.setPoints(100.0)
    }

    /**
     * The defaults leave the coupon available: a price of 10 against 100 points, limits of 9 and a
     * lifetime limit of 0, which does not block. Each test changes one of them.
     */
    private fun availability(points: Int = 10, limits: UserLimitsModel = UserLimitsModel(9, 9, 9, 9, 0), hourLimit: Int = 0): CouponAvailabilityModel {
        val vm = CouponViewModel(CouponModel(1, 2, "Latte", "", "", points, "", 0, noAction, limits,
                CouponAvailabilityModel(true, null, ""), listOf(), hourLimit))
        // couponAvailability is filled in later and throws NullPointerException until then, so it
        // is retried up to 100 times, 50 ms apart (about 5 s).
        repeat(100) { try { return vm.couponAvailability } catch (e: NullPointerException) { Thread.sleep(50) } }
        throw AssertionError("availability never computed")
    }

    /**
     * Inserted as a barrier so the purchase is stored before availability is read.
     */
    private fun purchase(at: LocalDateTime, approved: Int = 1, expires: LocalDateTime = at) =
            DispatchQueue.GlobalQueue.dispatchBarrierSync { app.purchaseRepository.insertPurchase(PurchaseModel(0, 2, 1, 1, at, expires, approved)) }

    @Test
    fun theBalanceMustCoverThePrice() {
        assertTrue(availability(points = 100).available)
        // A balance of 100 covers a price of 100 but not 101; the block carries no date.
        assertEquals(CouponAvailabilityModel(false, null, "You do not have enough points"), availability(points = 101))
    }

    @Test
    fun periodAndLifetimeLimitsCountEarlierPurchases() {
        val now = Clock.now()
        purchase(now)
        // One purchase today: daily and lifetime limits of 2 still allow another.
        assertTrue(availability(limits = UserLimitsModel(2, 9, 9, 9, 2)).available)
        // A daily limit of 1 is reached; the coupon frees up at 23:59:59 today.
        assertEquals(CouponAvailabilityModel(false, now.toLocalDate().atTime(23, 59, 59), "You have reached your limit of 1 coupon per days"),
                availability(limits = UserLimitsModel(1, 9, 9, 9, 0)))
        assertEquals(CouponAvailabilityModel(false, null, "You have reached your lifetime purchase limit for this coupon"),
                availability(limits = UserLimitsModel(9, 9, 9, 9, 1)))
    }

    @Test
    fun theCompanyHourLimitBlocksUntilItRunsOutAndTheLatestDateWins() {
        // Nanoseconds are dropped so the expected date can equal the one read back.
        val twoHoursAgo = Clock.now().minusHours(2).withNano(0)
        purchase(twoHoursAgo)
        // A one-hour limit has run out after two hours.
        assertTrue(availability(hourLimit = 1).available)
        // The daily limit of 1 also blocks, until midnight; the later hour-limit date is reported.
        assertEquals(CouponAvailabilityModel(false, twoHoursAgo.plusHours(48), "You have reached your timed purchase limit of 48 hours"),
                availability(limits = UserLimitsModel(1, 9, 9, 9, 0), hourLimit = 48))
    }

    @Test
    fun aPendingPurchaseBlocksUntilItExpires() {
        val now = Clock.now()
        // A pending purchase that has expired does not block.
        purchase(now.minusHours(3), approved = 0, expires = now.minusHours(1))
        assertTrue(availability().available)
        purchase(now.minusMinutes(1), approved = 0, expires = now.plusHours(1))
        // A pending purchase that expires in an hour blocks, with no date.
        assertEquals(CouponAvailabilityModel(false, null, "You have pending approvals"), availability())
    }
}
