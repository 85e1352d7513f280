@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenbetor.fenbetor.gifts

import android.Manifest
import android.app.Application
import android.arch.lifecycle.ViewModelProviders
import android.content.ClipboardManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ViewFlipper
import com.fenbetor.date.extensions.Clock
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.fenbetor.database.entities.CouponEntity
import com.fenbetor.fenbetor.extensions.unwrap
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.gifts.controllers.GiftsFragment
import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityModel
import com.fenbetor.fenbetor.gifts.model.CouponModel
import com.fenbetor.fenbetor.gifts.model.Status
import com.fenbetor.fenbetor.gifts.repositories.impl.CompanyRepository
import com.fenbetor.fenbetor.gifts.viewModels.GiftsViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.impl.CouponViewModel
import com.fenbetor.fenbetor.inject.ContextInjectMap
import com.fenbetor.fenbetor.loaders.GiftLoader
import com.fenbetor.fenbetor.loaders.impl.PPGiftLoader
import com.fenbetor.fenbetor.loaders.impl.SchoolLoader
import com.fenbetor.fenbetor.loaders.impl.loadCompanyCategory
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.stubs.server.ServerStandIn
import com.fenbetor.testing.graphs
import com.fenbetor.testing.signInSeededUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.Duration
import java.util.concurrent.TimeUnit

/**
 * The gifts jobs through the app's own code against the server stand-in and its seed, signed in as
 * a seeded user near the seeded schools: a store's coupon is bought, kept pending with its timer
 * and approved, and the next purchase is refused for points; the online coupon's code is copied;
 * the nearby category, which the nearby row, grid and map show, lists the companies by distance;
 * the gifts tab offers its new-gifts bar only when new gifts came, and the bar's tap lists them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GiftPurchaseTest {
    private lateinit var app: ApplicationComponent

    /**
     * Runs the main looper for up to 10 s and returns quietly on timeout; the assertions after
     * each call catch a failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val until = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (!condition() && System.nanoTime() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /**
     * Runs the block as a barrier on the global queue and waits for it; the block must not return
     * null, because of r!!.
     */
    private fun <T> onQueue(block: () -> T): T { var r: T? = null; DispatchQueue.GlobalQueue.dispatchBarrierSync { r = block() }; return r!! }

    /** A location fix near the seeded schools. */
    private fun fix() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.77; longitude = -122.45; time = System.currentTimeMillis() })

    private fun signIn(phone: String) {
        // Permission and a fix come before sign-in so that location is already available to the
        // signed-in user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fix()
        app = signInSeededUser(phone)
        // Code that needs an activity context, such as the clipboard copy, finds it here.
        ContextInjectMap.activityContext = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The id stays −1 until the signed-in user is loaded.
        idleUntil { app.store.loggedInUser.id != -1 }
    }

    /** A seeded coupon as the gift loader stores and reads it. */
    private fun coupon(id: Int): CouponModel = app.giftsRoutes.getCompanies(37.77, -122.45, listOf(1, 3), 1, 1).unwrap().blockingFirst()
            .flatMap { it.companies }.flatMap { it.toModel().coupons }.first { it.id == id }
            .let { CouponEntity.fromModel(it).toModel() }

    private fun availability(coupon: CouponModel): CouponAvailabilityModel {
        val vm = CouponViewModel(coupon)
        // couponAvailability throws NullPointerException until it is computed; this retries for up
        // to 100 × 50 ms = 5 s.
        repeat(100) { try { return vm.couponAvailability } catch (e: NullPointerException) { Thread.sleep(50) } }
        throw AssertionError("availability never computed")
    }

    @Test
    fun aStoreCouponIsBoughtTimedAndApprovedAndTheNextIsRefusedForPoints() {
        signIn("4155550111")
        CouponViewModel(coupon(1001)).userTappedCoupon()
        // A purchase with approved 0 is pending.
        idleUntil { onQueue { app.database.purchaseDao().getAll() }.any { it.approved == 0 } }

        val purchase = onQueue { app.database.purchaseDao().getAll() }.single().toModel()
        assertEquals(listOf(1001, 1, 0), listOf(purchase.couponId, purchase.companyId, purchase.approved))
        // toHours truncates, so this holds for any expiry between 23 and 24 hours ahead.
        assertEquals(23, Duration.between(Clock.now(), purchase.expiresAt).toHours())
        assertTrue(app.purchaseRepository.checkForPurchase(1).blockingFirst())
        // The device and the server must agree on the balance after the purchase.
        assertEquals(listOf(90.0, 90.0), listOf(app.store.loggedInUser.currentPoints, ServerStandIn.get().pointsOf(1)))

        app.purchaseRepository.approvePurchase(purchase.id)
        idleUntil { app.giftsRoutes.getPurchases().unwrap().blockingFirst().single().toModel().approved == 1 }
        assertEquals(1, app.giftsRoutes.getPurchases().unwrap().blockingFirst().single().toModel().approved)

        // After the first purchase, the balance is too low for coupon 3001.
        assertEquals(CouponAvailabilityModel(false, null, "You do not have enough points"), availability(coupon(3001)))
    }

    @Test
    fun theOnlineCouponsCodeIsCopied() {
        signIn("4155550133")
        CouponViewModel(coupon(3001)).userTappedCoupon()
        val clipboard = ContextInjectMap.activityContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Waits for both the copied code and the deducted points, since they can arrive in either
        // order.
        idleUntil { clipboard.primaryClip?.getItemAt(0)?.text == "PAGE10" && app.store.loggedInUser.currentPoints == 20.0 }

        assertEquals("PAGE10", clipboard.primaryClip?.getItemAt(0)?.text)
        assertEquals(listOf(20.0, 20.0), listOf(app.store.loggedInUser.currentPoints, ServerStandIn.get().pointsOf(3)))
    }

    @Test
    fun theNearbyCategoryListsTheCompaniesByDistance() {
        signIn("4155550111")
        val loader = app.graphs<PPGiftLoader>("pPGiftLoaderProvider")
        runBlocking(Dispatchers.IO) { loader.loadCompanyCategory(37.77, -122.45, 21, 1) }

        assertEquals(listOf("Bean Cup Cafe", "Page Turner Books", "Slice House"),
                CompanyRepository(app.gpsService, app.database, app.memoryDatabase).getNearby().blockingFirst().map { it.name })
    }

    @Test
    fun theNewGiftsBarShowsOnlyWithNewGiftsAndItsTapListsThem() {
        signIn("4155550111")
        app.graphs<SchoolLoader>("schoolLoaderProvider").load() // as the main screen does
        val loader = app.graphs<PPGiftLoader>("pPGiftLoaderProvider")
        // Waiting for Loading first keeps the next wait from passing on a status left from before
        // this load.
        idleUntil { loader.status == GiftLoader.Status.Loading }
        // The fix is sent again on every pass because the loader runs at the next fix.
        idleUntil { fix(); loader.status == GiftLoader.Status.Done }
        val gifts = GiftsFragment()
        (ContextInjectMap.activityContext as AppCompatActivity).supportFragmentManager.beginTransaction()
                .add(android.R.id.content, gifts).commitNow()
        val viewModel = ViewModelProviders.of(gifts).get(GiftsViewModelInterface::class.java)
        val bar = gifts.view!!.findViewById<View>(R.id.gift_page_refresh_button)
        val flipper = gifts.view!!.findViewById<ViewFlipper>(R.id.giftsViewFlipper)
        val list = gifts.view!!.findViewById<RecyclerView>(R.id.giftsLayoutRecyclerView)
        // the categories besides the map and suggest-a-business rows
        val lists = { viewModel.status == Status.done && flipper.displayedChild == GiftsFragment.FlipperIndex.content && list.adapter!!.itemCount > 2 }
        idleUntil(lists)
        assertFalse(bar.isShown) // no new gifts yet

        // New gifts: the loader runs again at the next fix, once though asked twice while it runs
        val runs = loader.rxStatus.filter { it == GiftLoader.Status.Loading }.test()
        loader.load()
        idleUntil { loader.status == GiftLoader.Status.Loading }
        // A second request while the loader runs must not start another run.
        loader.load()
        idleUntil { fix(); bar.isShown }
        bar.performClick()
        idleUntil(lists)
        assertTrue(lists())
        assertEquals(1, runs.valueCount())
    }
}
