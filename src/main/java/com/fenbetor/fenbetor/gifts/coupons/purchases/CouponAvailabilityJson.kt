package com.fenbetor.fenbetor.gifts.coupons.purchases

import com.fenbetor.date.extensions.LocalDateTime
import org.threeten.bp.LocalDateTime

/**
 * Coupon Availability JSon
 */
class CouponAvailabilityJson {
    var available: Boolean = false
    // Deserialized values may still be null, so fall back to an empty string
    var nextAvailable: String = ""
        get() = field ?: ""
    var message: String = ""
        get() = field ?: ""

    fun toModel(): CouponAvailabilityModel {
        // An empty string means no next date, so the model gets null instead of a parse attempt on
        // an empty value.
        val date = if(nextAvailable.isEmpty()) null else createDateTime(nextAvailable)
        return CouponAvailabilityModel(
                available,
                date,
                message
        )
    }


    /*
     * Parses the next available string into a date time
     */
    private fun createDateTime(nextAvailable: String): LocalDateTime {
        return LocalDateTime(nextAvailable)
    }
}
