@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenbetor.fenbetor.loaders.impl

import android.app.Application
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.fenbetor.database.entities.CategoryEntity
import com.fenbetor.fenbetor.gifts.coupons.actions.CopyAction
import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityModel
import com.fenbetor.fenbetor.gifts.coupons.purchases.UserLimitsModel
import com.fenbetor.fenbetor.gifts.model.CompanyModel
import com.fenbetor.fenbetor.gifts.model.CouponModel
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.testing.bootAppComponent
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Gift sync in PPGiftLoader: companies without coupons are not stored, coupons the server no
 * longer sends are removed, and categories left without a company that has coupons are hidden.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GiftSyncTest {
    private lateinit var app: ApplicationComponent
    private lateinit var loader: PPGiftLoader

    @Before
    fun bootGraph() {
        app = bootAppComponent("http://localhost:1")
        app.store // created first, as the application does
        // The graph's own loader singleton; the component offers it only to the view models it builds.
        val field = app.javaClass.getDeclaredField("pPGiftLoaderProvider").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        loader = (field.get(app) as Provider<PPGiftLoader>).get()
    }

    private fun <T> onQueue(block: () -> T): T { var r: T? = null; DispatchQueue.GlobalQueue.dispatchBarrierSync { r = block() }; return r!! }

    private fun coupon(id: Int, companyId: Int) = CouponModel(id, companyId, "Latte", "", "", 10, "", 0, CopyAction("CODE", null),
            UserLimitsModel(1, 1, 1, 1, 0), CouponAvailabilityModel(true, null, ""), listOf(), 0)

    /**
     * With no coupon ids the company has no coupons.
     */
    private fun company(id: Int, vararg couponIds: Int) =
            CompanyModel(id, "Company $id", listOf(), -1, "", "", couponIds.map { coupon(it, id) }, listOf(), "", null)

    @Test
    fun companiesWithoutCouponsAreNotStoredAndVanishedCouponsAreRemoved() {
        // Company 2 has no coupons, so only company 1 is stored.
        onQueue { loader.syncCompanies(listOf(company(1, 11, 12), company(2))) }
        assertEquals(listOf(1), onQueue { app.database.companyDao().getAll().map { it.id } })
        // Sorted because the DAO's order is not part of the check.
        assertEquals(listOf(11, 12), onQueue { app.database.couponDao().getCouponsBy(1).map { it.id }.sorted() })

        // Coupon 11 is no longer sent, so it is removed and 12 stays.
        onQueue { loader.syncCompanies(listOf(company(1, 12))) }
        assertEquals(listOf(12), onQueue { app.database.couponDao().getCouponsBy(1).map { it.id } })
    }

    @Test
    fun categoriesWithoutACompanyThatHasCouponsAreHidden() {
        onQueue {
            // Food and Books get the cafe, which has coupons; Gyms gets only the gym, which has
            // none.
            app.database.categoryDao().insert(listOf(CategoryEntity(1, "Food", 0, "default-list", 0, null),
                    CategoryEntity(2, "Gyms", 1, "default-list", 0, null), CategoryEntity(3, "Books", 2, "default-list", 1, null)))
            val cafe = company(1, 11)
            val gym = company(2)
            loader.syncCompanies(listOf(cafe, gym))
            loader.syncPivots(listOf(cafe), 1)
            loader.syncPivots(listOf(gym), 2)
            loader.syncPivots(listOf(cafe), 3)
            // Runs after every category's pivots are in place.
            loader.hideCategoriesIfNeeded()
        }
        // Gyms (2) is hidden; the others stay visible.
        assertEquals(listOf(1, 3), onQueue { app.database.categoryDao().getVisible().map { it.id } })
    }
}
