package com.fenbetor.fenbetor.gifts.coupons.actions

import android.app.Application
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.format
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.fenbetor.gifts.coupons.purchases.UserLimitsModel
import com.fenbetor.fenbetor.services.server.model.CouponJson
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.testing.bootAppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The coupon purchase chain: a server flow becomes its chain of steps, the success step records
 * the purchase, hands its id on and spends the points, and the approve-timer step leaves it
 * pending, which refuses a second purchase from the company.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseActionChainTest {
    private lateinit var app: ApplicationComponent
    private var handedOn: Map<String, Any>? = null
    /**
     * Stands in as the next step; handedOn stays null unless the chain reaches it.
     */
    private val next = object : Action {
        override fun type() = ActionType.Copy
        override fun execute(data: Map<String, Any>) { handedOn = data }
    }
    /**
     * Coupon 5 of company 2 at 30 points: from the 100-point balance set below, 70 remain.
     */
    private val tapped = mapOf<String, Any>("coupon_id" to 5, "company_id" to 2, "points" to 30)

    @Before
    fun bootGraph() {
        app = bootAppComponent("http://localhost:1")
        app.store.loggedInUser.setPoints(100.0)
    }

    /**
     * Runs the block as a barrier, so it sees work already queued; a null result fails on r!!.
     */
    private fun <T> onQueue(block: () -> T): T { var r: T? = null; DispatchQueue.GlobalQueue.dispatchBarrierSync { r = block() }; return r!! }

    @Test
    fun aServerFlowBecomesItsChainOfSteps() {
        val flow = """{"actions":[{"action_key":"purchase_call","payload":{"wait":true,"actions":[{"action_key":"purchase_success",
            "payload":{"actions":[{"action_key":"approve_timer","payload":{"text":"Show it"}}]}}]}}]}"""
        val chain = PurchaseCallAction(true, PurchaseSuccessAction(ApproveTimerAction("Show it")))
        // flow_content is given both as a JSON object and as a string holding that JSON, and both
        // must parse to the same chain.
        listOf(flow, app.gson.toJson(flow)).forEach { content ->
            val coupon = app.gson.fromJson("""{"id":5,"company_id":2,"user_d_limit":1,"user_w_limit":2,"user_m_limit":3,
                "user_y_limit":4,"user_l_limit":5,"flowTemplate":{"flow_content":$content}}""", CouponJson::class.java).toModel(0)
            assertEquals(chain, coupon.action)
            // The limits are read as d, w, m, y, l, so they come out as 1 to 5 in that order.
            assertEquals(UserLimitsModel(1, 2, 3, 4, 5), coupon.limits)
        }
    }

    @Test
    fun theSuccessStepRecordsThePurchaseHandsItsIdOnAndSpendsThePoints() {
        PurchaseSuccessAction(next).execute(tapped)
        // Read on the queue, behind any write the step queued.
        val stored = onQueue { app.database.purchaseDao().getAll() }.single()
        // With a plain next step the purchase is stored as approved (1).
        assertEquals(listOf(5, 2, 1), listOf(stored.couponId, stored.companyId, stored.approved))
        assertEquals(stored.id, handedOn!!["id"])
        assertEquals(70.0, app.store.loggedInUser.currentPoints, 0.0)
    }

    @Test
    fun theApproveTimerStepLeavesThePurchasePendingWhichRefusesAnother() {
        PurchaseSuccessAction(ApproveTimerAction("")).execute(tapped)
        // An empty barrier drains queued work before counting.
        onQueue { }
        assertEquals(1, onQueue { app.database.purchaseDao().unapprovedCount(2, Clock.now().format()) })
        // The company has a pending purchase, so this one stores nothing, never reaches next and
        // spends no points, which stay at 70.
        PurchaseSuccessAction(next).execute(tapped)
        assertEquals(1, onQueue { app.database.purchaseDao().getAll() }.size)
        assertNull(handedOn)
        assertEquals(70.0, app.store.loggedInUser.currentPoints, 0.0)
    }
}
