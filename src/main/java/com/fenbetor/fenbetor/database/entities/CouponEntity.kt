/*
 * Maps a coupon between a Room "coupons" row and CouponModel. For storage, the action and the time
 * windows become Gson JSON strings, the next-available time becomes text, and the user limits
 * spread over five integer columns. The companion's fromModel builds a row from a model, and
 * toModel reverses it with the Gson instance from the application component. toModel can only read
 * what fromModel or an equivalent writer stored, since the JSON shapes and the date text must
 * match on both sides.
 */
package com.fenbetor.fenbetor.database.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenbetor.date.extensions.format
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.gifts.coupons.couponFlowJson.ActionJson
import com.fenbetor.fenbetor.gifts.coupons.purchases.CouponAvailabilityModel
import com.fenbetor.fenbetor.gifts.coupons.purchases.UserLimitsModel
import com.fenbetor.fenbetor.gifts.model.CouponModel
import com.fenbetor.fenbetor.services.server.model.TimeWindowJson

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

@Entity(tableName = "coupons")
class CouponEntity : ApplicationComponentInjected {
    @PrimaryKey
    var id = 0
    @ColumnInfo(name = "company_id")
    var companyId = 0

    @ColumnInfo(name = "name")
    var name = ""

    @ColumnInfo(name = "details")
    var details = ""

    @ColumnInfo(name = "raw_details")
    var rawDetails = ""

    @ColumnInfo(name = "points")
    var points = 0

    @ColumnInfo(name = "web_address")
    var webAddress = ""

    @ColumnInfo(name = "action")
    var action = ""

    @ColumnInfo(name = "available")
    var available = true

    @ColumnInfo(name = "message")
    var message = ""

    @ColumnInfo(name = "sort")
    var order = 0

    /**
     * Holds a JSON array of TimeWindowJson objects, written by fromModel and parsed back by
     * toModel.
     */
    @ColumnInfo(name = "windows")
    var windows = ""

    /**
     * This is nullable text. fromModel writes an empty string when there is no date, and toModel
     * treats null and empty alike as no next-available time.
     */
    @ColumnInfo(name = "next_available")
    var nextAvailable: String? = ""

    /**
     * The five user_*_limit columns are copied one-to-one into the daily, weekly, monthly, yearly
     * and lifetime fields of UserLimitsModel.
     */
    @ColumnInfo(name = "user_d_limit")
    var dailyLimit = 0

    @ColumnInfo(name = "user_w_limit")
    var weeklyLimit = 0

    @ColumnInfo(name = "user_m_limit")
    var monthlyLimit = 0

    @ColumnInfo(name = "user_y_limit")
    var yearlyLimit = 0

    @ColumnInfo(name = "user_l_limit")
    var lifetimeLimit = 0

    @ColumnInfo(name = "hour_limit")
    var hourLimit = 0

    /**
     * This has no backing field, so Room stores nothing for it, and the Gson instance is looked up
     * again on every access.
     */
    val gson: Gson get() = applicationComponent.gson

    fun toModel(): CouponModel {
        // The action column must hold ActionJson JSON, as fromModel writes it.
        val action = gson.fromJson(this.action, ActionJson::class.java).toModel()

        // An anonymous TypeToken keeps the List<TimeWindowJson> element type, which a plain class
        // literal would lose to erasure.
        val timeJson:List<TimeWindowJson> = gson.fromJson(windows, object : TypeToken<List<TimeWindowJson>>(){}.type)
        val nextAvailableString = this.nextAvailable
        // Null or empty text gives null. Any other text must match yyyy-MM-dd HH:mm:ss, or parse
        // throws DateTimeParseException.
        val nextAvailable = if (nextAvailableString != null && nextAvailableString != "") LocalDateTime.parse(nextAvailableString, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) else null

        val userLimits = UserLimitsModel(
                daily = dailyLimit,
                weekly = weeklyLimit,
                monthly = monthlyLimit,
                yearly = yearlyLimit,
                lifetime = lifetimeLimit
        )

        val couponAvailabilityModel = CouponAvailabilityModel(
                available = this.available,
                nextAvailable = nextAvailable,
                message = message
        )

        return CouponModel(
            id = this.id,
            companyId = this.companyId,
            name = this.name,
            details = this.details,
            rawDetails = this.rawDetails,
            points = points,
            webAddress = this.webAddress,
            order = this.order,
            action = action,
            limits = userLimits,
            availability = couponAvailabilityModel,
            windows = timeJson.map{it.toModel()},
            hourLimit = hourLimit
        )
    }

    /**
     * This is an overload taking CouponEntity, not an override of Any.equals, so == and
     * collections don't call it. Besides dates and windows, it also ignores companyId,
     * availability, message, the limits and hourLimit.
     */
    fun equals(other: CouponEntity): Boolean {
        return id == other.id &&
                name == other.name &&
                details == other.details &&
                rawDetails == other.rawDetails &&
                points == other.points &&
                webAddress == other.webAddress &&
                order == other.order &&
                action == other.action
        //not comparing dates or windows
    }

    companion object {
        fun fromModel(model: CouponModel): CouponEntity{
            // The companion has no instance, so it takes Gson from ComponentInjectMap instead of
            // the gson property.
            val gson = ComponentInjectMap.applicationComponent.gson

            // The action is converted to its JSON class before serialising, mirroring the parse in
            // toModel.
            val action = gson.toJson(ActionJson.fromModel(model.action))
            val windows = gson.toJson(model.windows.map{ TimeWindowJson.fromModel(it)})
            // Null stays null here and becomes an empty string below. Non-null text must parse
            // with the yyyy-MM-dd HH:mm:ss pattern that toModel uses.
            var nextAvailable = model.availability.nextAvailable?.format()

            val limitDaily = model.limits.daily
            val limitWeekly = model.limits.weekly
            val limitMonthly = model.limits.monthly
            val limitYearly = model.limits.yearly
            val limitLifetime = model.limits.lifetime


            // Inside apply, unqualified names resolve to the locals above before the entity's
            // properties, which is why the code writes this.action and this.windows.
            return CouponEntity().apply {
                this.action = action

                this.companyId = model.companyId
                this.id = model.id
                this.order = model.order
                this.points = model.points
                this.hourLimit = model.hourLimit
                this.details = model.details
                this.rawDetails = model.rawDetails
                this.webAddress = model.webAddress
                this.name = model.name
                this.nextAvailable = if(nextAvailable == null) "" else nextAvailable
                this.available = model.availability.available
                // A null message is stored as an empty string because the property is non-null.
                this.message = if(model.availability.message == null) "" else model.availability.message!!

                dailyLimit = limitDaily
                weeklyLimit = limitWeekly
                monthlyLimit = limitMonthly
                yearlyLimit = limitYearly
                lifetimeLimit = limitLifetime
                this.windows = windows
            }
        }
    }
}
