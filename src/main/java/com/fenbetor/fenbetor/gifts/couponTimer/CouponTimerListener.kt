package com.fenbetor.fenbetor.gifts.couponTimer

/**
 * Interface for responding to coupon timer events.
 */
interface CouponTimerListener {
    /**
     * Called once the remaining time reported by the timer reaches zero or below.
     */
    fun timerElapsed()
}
