/*
 * Models a coupon and decides whether it can be bought at a given moment. Three checks run in a
 * fixed order: the server's available flag with its optional unlock time, a per-company hour limit
 * measured from a purchase time kept in shared preferences, and a list of time windows.
 * isAvailable, nextAvailable and unavailableMessage run those checks in the same order. When more
 * than one restriction applies, they report the latest time at which a restriction lifts.
 * TypeAdapter maps between the constructor and JSON with snake_case keys, filling defaults for
 * absent keys and leaving out default values on output.
 */
package com.fenbetor.fenbetor.data

import android.content.SharedPreferences
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import com.fenbetor.date.extensions.Clock
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.system.JsonParser
import java.lang.reflect.Type
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

@Parcel(Parcel.Serialization.BEAN)
class Coupon @ParcelConstructor constructor(
    @param:ParcelProperty("id")
    val id: Int,
    @param:ParcelProperty("points")
    val points: Int,
    @param:ParcelProperty("name")
    val name: String,
    @param:ParcelProperty("details")
    val details: String,
    @param:ParcelProperty("rawDetails")
    val rawDetails: String,
    @param:ParcelProperty("weeklyLeft")
    val weeklyLeft: Int,
    @param:ParcelProperty("responseRequired")
    val responseRequired: Boolean,
    @param:ParcelProperty("noPromo")
    val noPromo: Boolean,
    @param:ParcelProperty("website")
    val website: String?,
    @param:ParcelProperty("available")
    val available: Boolean,
    @param:ParcelProperty("unavailableMessage")
    val unavailableMessage: String?,
    @param:ParcelProperty("nextAvailable")
    val nextAvailable: LocalDateTime?,
    @param:ParcelProperty("windows")
    val windows: List<BaseTimeWindow>,
    @param:ParcelProperty("companyId")
    var companyId: Long,
    @param:ParcelProperty("hourLimit")
    var hourLimit: Int): ApplicationComponentInjected {

    /**
     * Resolved through applicationComponent on every read, so the injected component must be ready
     * before any availability method runs.
     */
    val sharedPreferences: SharedPreferences
        get() = applicationComponent.sharedPreferences

    /**
     * Reads the epoch milliseconds stored under "Company <companyId>" and converts them in the
     * device's default zone. A stored 0, or a missing key (default 0), means no recorded purchase
     * and gives null.
     */
    private val lastPurchaseDate: LocalDateTime?
        get() {
            val epoch = sharedPreferences.getLong("Company $companyId", 0)
            return if (epoch == 0L) null else Instant.ofEpochMilli(epoch).atZone(ZoneId.systemDefault()).toLocalDateTime()
        }

    /**
     * The flag check passes when available is true, or when nextAvailable is set and not after
     * date. For example, available false with nextAvailable 10:00 and date 11:00 goes on to the
     * hour-limit and window checks. The hour limit is always judged against Clock.now(), not
     * against date.
     */
    fun isAvailable(date: LocalDateTime = Clock.now()): Boolean {
        if (!available && (nextAvailable == null || nextAvailable > date)) return false
        if (inHourLimit) return false
        return isInWindows(date)
    }

    /**
     * Collects up to two candidate unlock times and returns the later one. Example: a purchase at
     * 08:00 with hourLimit 4 gives 12:00. If 12:00 falls inside a window, it is the only
     * candidate. Otherwise the next window start after date is also added, and the later of the
     * two is returned.
     */
    fun nextAvailable(date: LocalDateTime = Clock.now()): LocalDateTime? {
        if (!available && (nextAvailable == null || nextAvailable > date)) return nextAvailable
        val dates = ArrayList<LocalDateTime>()
        if (inHourLimit) {
            // The !! holds because inHourLimit is only true when lastPurchaseDate is non-null.
            dates.add(lastPurchaseDate!!.plusHours(hourLimit.toLong()))
        }
        // If the hour limit lifts inside an open window, that expiry is the answer on its own.
        if (windows.isNotEmpty() && !(dates.isNotEmpty() && isInWindows(dates[0]))) {
            dates.add(nextWindowDate(date)!!)
        }
        // Sorting ascending and taking last() yields the latest candidate, because the coupon
        // stays blocked until every collected restriction has lifted.
        return dates.sortedWith(Comparator { a, b -> a.compareTo(b) }).last()
    }

    /**
     * Follows the same decision as nextAvailable but pairs each candidate with a message and
     * returns the message of the latest one. When the flag blocks, the server's message is used,
     * falling back to a fixed text if it is null.
     */
    fun unavailableMessage(date: LocalDateTime = Clock.now()): String {
        if (!available && (nextAvailable == null || nextAvailable > date)) return unavailableMessage ?: "Unavailable for purchase at this time."

        val dates = ArrayList<Pair<LocalDateTime, String>>()
        if (inHourLimit) {
            dates.add(Pair(lastPurchaseDate!!.plusHours(hourLimit.toLong()),"You have already been to this store today."))
        }
        // As in nextAvailable(), an hour limit that lifts inside an open window decides alone.
        if (windows.isNotEmpty() && !(dates.isNotEmpty() && isInWindows(dates[0].first))) {
            dates.add(Pair(nextWindowDate(date)!!,"Unavailable for purchase at this time."))
        }
        return dates.sortedWith(Comparator { a, b -> a.first.compareTo(b.first) }).last().second
    }

    /**
     * Keeps only the windows whose isForDay accepts this calendar day.
     */
    private fun windowsFor(date: LocalDate) : MutableList<BaseTimeWindow> {
        return windows.filter { it.isForDay(date) }.toMutableList()
    }

    /**
     * Having no windows at all means no time restriction, so the result is true. Having windows
     * but none for that day gives false. Otherwise the result is true if any of that day's windows
     * contains the time.
     */
    private fun isInWindows(date: LocalDateTime): Boolean {
        if (windows.size == 0) return true
        val applicableWindows = windowsFor(date.toLocalDate())
        if (applicableWindows.size == 0) return false
        applicableWindows.forEach {
            if (it.contains(date)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the earliest window start strictly after date, searching the windows of date's day
     * and the days that follow, or null if there is none.
     */
    private fun nextWindowDate(date: LocalDateTime): LocalDateTime? {
        if (windows.size == 0) return null

        val dates = mutableListOf<LocalDateTime>()

        var comparison = date.toLocalDate()
        // Collect window starts for today and the following seven days.
        while (date.plusDays(8).toLocalDate() != comparison) {
            windowsFor(comparison).forEach {
                // start is combined with each calendar day, so it is a time of day. Starts earlier
                // than date on the first day are added here but dropped by the strict comparison
                // below.
                dates.add(it.start.atDate(comparison))
            }

            comparison = comparison.plusDays(1)
        }

        dates.sortedWith(Comparator { a, b -> a.compareTo(b) }).forEach {
            // The comparison is strict, so a window starting exactly at date is skipped in favour
            // of a later one.
            if (it > date) {
                return it
            }
        }

        return null
    }

    /**
     * True when a purchase was recorded within the last hourLimit hours of the current clock. For
     * example, with hourLimit 24 and a purchase 10 hours ago, pDate is after now minus 24h, so the
     * result is true. With hourLimit 0 the cutoff is now itself.
     */
    private val inHourLimit: Boolean
        get() {
            val pDate = lastPurchaseDate
            val limitWindow = Clock.now().minusHours(hourLimit.toLong())
            return pDate != null && pDate > limitWindow
        }

    /**
     * Converts a Coupon to and from a JSON object using snake_case keys.
     */
    class TypeAdapter: JsonParser<Coupon> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?,
                                 context: JsonDeserializationContext?): Coupon? {
            // A missing element or context yields null instead of a Coupon.
            if (json == null || context == null) return null
            val coupon = json.asJsonObject
            // id, points, name and purchase_response_required are read without has() checks, so
            // they must be present in the JSON.
            val id = coupon["id"].asInt
            val points = coupon["points"].asInt
            val name = coupon["name"].asString
            val details = if (coupon.has("details")) coupon["details"].asString else ""
            val rawDetails = if (coupon.has("raw_details")) coupon["raw_details"].asString else ""
            val weeklyLeft = if (coupon.has("weekly_left")) coupon["weekly_left"].asInt else 0
            // -1 stands for no company. serialize leaves company_id out for that value, and
            // deserialize turns the absent key back into -1.
            val companyId = if (coupon.has("company_id")) coupon["company_id"].asLong else -1
            val hourLimit = if (coupon.has("hour_limit")) coupon["hour_limit"].asInt else 0
            val responseRequired = context.deserialize<Boolean>(coupon["purchase_response_required"], Boolean::class.java)
            val noPromo = if (coupon.has("no_promo")) context.deserialize<Boolean>(coupon["no_promo"], Boolean::class.java) else false
            // An explicit JSON null and an absent key both map to a null website.
            val website = when {
                coupon.has("website") && coupon["website"].isJsonNull -> null
                coupon.has("website") -> coupon["website"].asString
                else -> null
            }
            val available = if (coupon.has("available")) context.deserialize<Boolean>(coupon["available"], Boolean::class.java) else false
            val unavailableMessage = if (coupon.has("unavailable_message") && !coupon["unavailable_message"].isJsonNull) coupon["unavailable_message"].asString else null
            val nextAvailable = if (coupon.has("purchase_unlock_at")) context.deserialize<LocalDateTime>(coupon["purchase_unlock_at"], LocalDateTime::class.java) else null

            // The TypeToken keeps the element type, so the context deserializes each list entry as
            // a BaseTimeWindow.
            val windowsType = object : TypeToken<List<BaseTimeWindow>>(){}.type
            val windows = if (coupon.has("windows")) context.deserialize<List<BaseTimeWindow>>(coupon["windows"], windowsType) else ArrayList()

            return Coupon(id, points, name, details, rawDetails, weeklyLeft,
                    responseRequired, noPromo, website, available, unavailableMessage, nextAvailable, windows, companyId,
                    hourLimit)
        }

        /**
         * Fields at their default values are omitted: company_id at -1, hour_limit at 0, no_promo
         * and available when false, null strings and times, and an empty window list. deserialize
         * restores the same defaults from the missing keys.
         */
        override fun serialize(src: Coupon?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            if (src == null || context == null) return null
            val couponJSON = JsonObject()
            couponJSON.addProperty("id", src.id)
            couponJSON.addProperty("points", src.points)
            couponJSON.addProperty("name", src.name)
            couponJSON.addProperty("details", src.details)
            couponJSON.addProperty("raw_details", src.rawDetails)
            couponJSON.addProperty("weekly_left", src.weeklyLeft)
            if (src.companyId != -1L) couponJSON.addProperty("company_id", src.companyId)
            if (src.hourLimit != 0) couponJSON.addProperty("hour_limit", src.hourLimit)
            couponJSON.add("purchase_response_required", context.serialize(src.responseRequired))
            if (src.noPromo) couponJSON.add("no_promo", context.serialize(src.noPromo))
            if (src.website != null) couponJSON.addProperty("website", src.website)
            if (src.available) couponJSON.add("available", context.serialize(src.available))
            if (src.unavailableMessage != null) couponJSON.addProperty("unavailable_message", src.unavailableMessage)
            if (src.nextAvailable != null) couponJSON.add("purchase_unlock_at", context.serialize(src.nextAvailable))
            if (!src.windows.isEmpty()) couponJSON.add("windows", context.serialize(src.windows))
            return couponJSON
        }
    }
}
