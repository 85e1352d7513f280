package com.fenbetor.fenbetor.gifts

import android.app.Application
import com.fenbetor.fenbetor.gifts.coupons.actions.Action
import com.fenbetor.fenbetor.gifts.coupons.actions.ActionType
import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityModel
import com.fenbetor.fenbetor.gifts.coupons.purchases.UserLimitsModel
import com.fenbetor.fenbetor.gifts.model.CouponModel
import com.fenbetor.fenbetor.gifts.viewModels.impl.getNextWindowStart
import com.fenbetor.fenbetor.gifts.viewModels.impl.timeWindowsContain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

/**
 * The purchase-window part of coupon availability: a coupon is buyable only inside its weekly
 * windows, and an unavailable one reports when the next window opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponTimeWindowsTest {
    /**
     * The action plays no part in window checks.
     */
    private val noAction = object : Action {
        override fun type() = ActionType.Copy
        override fun execute(data: Map<String, Any>) {}
    }

    /**
     * Only the windows vary between coupons.
     */
    private fun coupon(vararg windows: TimeWindowModel) = CouponModel(1, 2, "Latte", "", "", 10, "", 0,
            noAction, UserLimitsModel(0, 0, 0, 0, 0), CouponAvailabilityModel(true, null, ""), windows.toList(), 0)

    // 2020-01-06 is a Monday; bit 0b00100000 is Monday, 0b00010000 Tuesday.
    private val mondayMorning = TimeWindowModel(LocalTime.of(9, 0), LocalTime.of(11, 0), 0b00100000)
    private val tuesdayNoon = TimeWindowModel(LocalTime.of(12, 0), LocalTime.of(13, 0), 0b00010000)

    @Test
    fun windowsBoundPurchasesToTheirDaysAndHours() {
        val c = coupon(mondayMorning)
        // A coupon with no windows is buyable at any time.
        assertTrue(coupon().timeWindowsContain(LocalDateTime.of(2020, 1, 7, 3, 0)))
        assertTrue(c.timeWindowsContain(LocalDateTime.of(2020, 1, 6, 9, 0)))
        // The end is exclusive: 11:00 is outside, while 9:00 is inside.
        assertFalse(c.timeWindowsContain(LocalDateTime.of(2020, 1, 6, 11, 0)))
        // 2020-01-07 is a Tuesday, which the Monday bit does not cover.
        assertFalse(c.timeWindowsContain(LocalDateTime.of(2020, 1, 7, 10, 0)))
        // A Monday evening window that runs past midnight holds Tuesday's first hours.
        val mondayNight = coupon(TimeWindowModel(LocalTime.of(22, 0), LocalTime.of(2, 0), 0b00100000))
        assertTrue(mondayNight.timeWindowsContain(LocalDateTime.of(2020, 1, 6, 23, 0)))
        // The Monday flag applies to the window's start day, so Tuesday 01:00 is still inside.
        assertTrue(mondayNight.timeWindowsContain(LocalDateTime.of(2020, 1, 7, 1, 0)))
        assertFalse(mondayNight.timeWindowsContain(LocalDateTime.of(2020, 1, 7, 3, 0)))
    }

    @Test
    fun nextWindowIsFoundLaterTodayOrOnALaterDay() {
        val c = coupon(mondayMorning, tuesdayNoon)
        assertEquals(LocalDateTime.of(2020, 1, 6, 9, 0), c.getNextWindowStart(LocalDateTime.of(2020, 1, 6, 7, 30)))
        // From inside Monday's window, Monday's 9:00 has passed, so the next start is Tuesday
        // noon.
        assertEquals(LocalDateTime.of(2020, 1, 7, 12, 0), c.getNextWindowStart(LocalDateTime.of(2020, 1, 6, 10, 0)))
        // Past Tuesday's window, the search wraps to the following Monday, the 13th.
        assertEquals(LocalDateTime.of(2020, 1, 13, 9, 0), c.getNextWindowStart(LocalDateTime.of(2020, 1, 7, 14, 0)))
        val tuesdayMidnight = TimeWindowModel(LocalTime.MIDNIGHT, LocalTime.of(1, 0), 0b00010000)
        // A window starting at midnight is found on the next day.
        assertEquals(LocalDateTime.of(2020, 1, 7, 0, 0), coupon(tuesdayMidnight).getNextWindowStart(LocalDateTime.of(2020, 1, 6, 10, 0)))
    }
}
