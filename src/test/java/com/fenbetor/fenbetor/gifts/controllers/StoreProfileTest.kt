@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenbetor.fenbetor.gifts.controllers

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.copyFrom
import com.fenbetor.fenbetor.gifts.coupons.actions.CopyAction
import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityModel
import com.fenbetor.fenbetor.gifts.coupons.purchases.UserLimitsModel
import com.fenbetor.fenbetor.gifts.model.CompanyModel
import com.fenbetor.fenbetor.gifts.model.CouponModel
import com.fenbetor.fenbetor.loaders.impl.PPGiftLoader
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.stubs.server.ServerStandIn
import com.fenbetor.testing.AppBarActivity
import com.fenbetor.testing.waitUntil
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store profile of a company lists its coupons below the pictures, dots and tabs. */
@RunWith(RobolectricTestRunner::class)
class StoreProfileTest {
    @Test
    fun theStoreProfileListsItsCoupons() {
        // Set the endpoint before rebuilding so the rebuilt components are built against the local
        // server.
        EndpointStore.endPoint = ServerStandIn.start()
        EndpointStore.rebuildComponents()
        val app = ComponentInjectMap.applicationComponent
        // The loader sits behind a private provider field of the generated component, so
        // reflection reaches it; the field name must match the generated one.
        val field = app.javaClass.getDeclaredField("pPGiftLoaderProvider").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val loader = (field.get(app) as Provider<PPGiftLoader>).get()
        // Company id 1 here matches the company below and the id the fragment is opened with.
        val coupon = CouponModel(11, 1, "Free small coffee", "", "", 50, "", 0, CopyAction("CODE", null),
                UserLimitsModel(1, 1, 1, 1, 0), CouponAvailabilityModel(true, null, ""), listOf(), 0)
        // A barrier on the global queue, so the sync has finished when this returns.
        DispatchQueue.GlobalQueue.dispatchBarrierSync {
            loader.syncCompanies(listOf(CompanyModel(1, "Bean Cup Cafe", listOf(), -1, "", "", listOf(coupon), listOf(), "", null)))
        }
        // The copy must come after the sync, or the memory database lacks the company and its
        // coupon.
        runBlocking { app.memoryDatabase.copyFrom(app.database) } // as the gifts screen does

        val activity = Robolectric.buildActivity(AppBarActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, StoreProfileFragment.newInstance(listOf(1), 1)).commitNow()
        val coupons = { activity.findViewById<RecyclerView>(R.id.companyCouponRecyclerView) }
        // The list fills asynchronously; the main looper is idled on each try so posted work runs,
        // and a missing view counts as no rows.
        waitUntil { shadowOf(Looper.getMainLooper()).idle(); coupons()?.childCount ?: 0 > 0 }

        assertEquals(1, coupons().childCount)
        val row = coupons().getChildAt(0)
        assertEquals("Free small coffee", row.findViewById<TextView>(R.id.coupon_name).text.toString())
        // A positive height shows the row was laid out, not only bound.
        assertTrue(row.height > 0)
    }
}
