/*
 * User subclass for the signed-in account that gets its preferences store, Gson, server routes and
 * push manager from the application component. Coupon, purchase company and purchase time each
 * write their own preference key on every assignment, and the init block reads them back; save()
 * stores the whole user as JSON under one key. Points and map position also push into
 * BehaviorProcessors exposed as LiveData. Changing the current or default school sends a request
 * on the io scheduler and then saves.
 */
package com.fenbetor.fenbetor.data

import android.arch.lifecycle.LiveData
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.annotations.SerializedName
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fcm.FCMManager
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.services.server.RxServerService
import io.reactivex.Observable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime

class LoggedInUser : User(), ApplicationComponentInjected {

    /**
     * Read through the component on each access rather than held in a field.
     */
    val sharedPreferences: SharedPreferences
        get() = applicationComponent.sharedPreferences

    val gson: Gson
        get() = applicationComponent.gson

    val rxRoutes: RxServerService
        get() = applicationComponent.rxRoutes

    val fcmManager: FCMManager
        get() = applicationComponent.fcmManager

    /**
     * Starts at 0.0 so observers get a value before any points arrive; the currentPoints setter
     * pushes each later change.
     */
    private val mRxCurrentPoints: BehaviorProcessor<Double> = BehaviorProcessor.createDefault(0.0)
    val rxCurrentPoints: LiveData<Double>
        get() = mRxCurrentPoints.toLiveData()

    var `private`: Boolean = false
    var id: Int = -1
        private set
    var graduationDate: LocalDateTime? = null
    var birthDay: LocalDateTime? = null
    @SerializedName("syncoverride")
    var syncOverride: Boolean = false
        private set
    var confirmed: Boolean = false
    var email: String = ""
    var shareCode: String = ""
    /**
     * Kept unless the server JSON carries a review_url key.
     */
    var reviewUrl: String = "https://review.example/"
    var currentCoupon: Coupon? = null
        set(value) {
            field = value
            val editor = sharedPreferences.edit()
            // Checks the field just assigned, which equals value; null removes the key instead of
            // storing JSON.
            if (currentCoupon != null) {
                editor.putString("Current Coupon", gson.toJson(value))
            } else {
                editor.remove("Current Coupon")
            }
            // apply() writes to disk asynchronously; the in-memory field is already updated.
            editor.apply()
        }
    var purchaseCompany: Company? = null
        set(value) {
            field = value
            val editor = sharedPreferences.edit()
            if (purchaseCompany != null) {
                editor.putString("Purchase Company", gson.toJson(value))
            } else {
                editor.remove("Purchase Company")
            }
            editor.apply()
        }
    /**
     * Backed by mPurchaseTime in epoch milliseconds, where 0 means no purchase, so an Instant
     * exactly at epoch reads back as null.
     */
    var purchaseTime: Instant?
        get() {
            return if (mPurchaseTime != 0L) {
                Instant.ofEpochMilli(mPurchaseTime)
            } else {
                null
            }
        }
        set(value) {
            val editor = sharedPreferences.edit()
            if (value != null) {
                // For example an Instant at 1,000,000 ms is kept as 1000000 both here and under
                // "Purchase Time".
                mPurchaseTime = value.toEpochMilli()
                editor.putLong("Purchase Time", mPurchaseTime)
            } else {
                mPurchaseTime = 0L
                editor.remove("Purchase Time")
            }
            editor.apply()
        }
    var mixpanelId: Int = 0
    var currentPoints: Double = 0.0
        /**
         * Only setPoints, earnPoints and makePurchase can assign from outside; each assignment,
         * including += and -=, emits the new total to mRxCurrentPoints.
         */
        private set(newValue) {
            field = newValue
            mRxCurrentPoints.onNext(newValue)
        }
    /**
     * Starts at 0 and is overwritten in init from the saved "Purchase Time".
     */
    private var mPurchaseTime: Long = 0L
    val expirationTime: Instant?
        get() {
            return if (mPurchaseTime == 0L) {
                null
            } else {
                // The store value is added as milliseconds: purchase at 1,000 ms with an
                // expiration time of 60,000 gives 61,000 ms.
                Instant.ofEpochMilli(mPurchaseTime + Store.instance.expirationTime)
            }
        }
    var pushNotificationEnabled: Boolean = false
    var contactBookPermission: Boolean = false
    private val mRxCompanyMapPosition: BehaviorProcessor<Int> = BehaviorProcessor
            .createDefault(0)
    val rxCompanyMapPosition: LiveData<Int>
        get() = mRxCompanyMapPosition.toLiveData()
    /**
     * Each assignment also emits to mRxCompanyMapPosition so rxCompanyMapPosition observers see
     * it.
     */
    var companyMapPosition: Int = 0
        set(newValue) {
            field = newValue
            mRxCompanyMapPosition.onNext(newValue)
        }
    var profilePic: String? = null
        get() {
            // Read from preferences on every access, not from the backing field; the "null"
            // default stands for nothing stored.
            val pic = sharedPreferences.getString("profile_pic", "null")
            return if (pic != "null") {
                pic
            } else {
                null
            }
        }
        set(value) {
            field = value
            Log.v("PROFILE", "PROFILE::: F $value")
            val editor = sharedPreferences.edit()
            // On null the elvis return exits before writing, so the stored preference is left as
            // it was.
            editor.putString("profile_pic", value ?: return).apply()
        }

    override var currentSchool: School?
        get() = super.currentSchool
        set(value) {
            // Only a non-null school whose id differs from the current one triggers work, so
            // assigning the same school again sends nothing.
            if (value != null && (super.currentSchool == null || value.id != super.currentSchool!!.id)) {
                super.currentSchool = value
                val server = rxRoutes
                        .setCurrentSchool(super.currentSchool!!.id.toLong())
                        .subscribeOn(Schedulers.io())
                // publish().connect() starts the request at once with no subscriber; its result is
                // not observed here.
                server.retryWithEB().publish().connect()
                save()
            }
        }

    override var defaultSchool: School?
        get() = super.defaultSchool
        set(value) {
            if (value != null && (super.defaultSchool == null || value.id != super.defaultSchool!!.id)) {
                val previousSchoolId = super.defaultSchool?.id
                // The push manager hears of the new and previous ids before the field changes; the
                // previous id is null on the first assignment.
                fcmManager.schoolChanged(value.id, previousSchoolId)
                super.defaultSchool = value
                val server = rxRoutes
                        .setDefaultSchool(super.defaultSchool!!.id.toLong())
                        .subscribeOn(Schedulers.io())
                server.retryWithEB().publish().connect()
                save()
            }
        }

    /**
     * Runs after the property initializers above, so the coupon and company setters fire here and
     * write the loaded values straight back to preferences.
     */
    init {
        // The "null" default marks a missing key, so nothing is parsed when no coupon was saved.
        var value = sharedPreferences.getString("Current Coupon", "null")
        if (value != "null") {
            currentCoupon = gson.fromJson(value, Coupon::class.java)
        }

        value = sharedPreferences.getString("Purchase Company", "null")
        if (value != "null") {
            this@LoggedInUser.purchaseCompany = gson.fromJson(value, Company::class.java)
        }

        mPurchaseTime = sharedPreferences.getLong("Purchase Time", 0L)
    }

    /**
     * Sets the total without calling save(), unlike earnPoints and makePurchase.
     */
    fun setPoints(points: Double) {
        currentPoints = points
    }

    /**
     * With 10.0 points, earnPoints(2.5) gives 12.5, which is emitted to observers and then saved.
     */
    fun earnPoints(points: Double) {
        currentPoints += points
        save()
    }

    /**
     * With 100.0 points, makePurchase(30) leaves 70.0 and saves.
     */
    fun makePurchase(points: Int) {
        currentPoints -= points
        save()
    }


    /**
     * Stores the full user under one key; coupon, company and purchase time also keep their own
     * keys.
     */
    fun save() {
        val editor = sharedPreferences.edit()
        editor.putString("com.fenbetor.fenbetor.data.store.user", gson.toJson(this))
        editor.apply()
    }

    fun observeExpiration(): Observable<Long> {
        // With no purchase the timer fires immediately.
        return if (purchaseTime == null) {
            Observable.timer(0, TimeUnit.MILLISECONDS)
        } else {
            // Delay is expiration minus time since purchase: expiration 60,000 ms, bought 45,000
            // ms ago, fires after 15,000 ms.
            Observable.timer(Store.instance.expirationTime - (Instant.now().toEpochMilli() - purchaseTime!!.toEpochMilli()), TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Adds the account fields to the base user adapter; createEmpty returns a LoggedInUser, which
     * the cast in deserialize expects.
     */
    class TypeAdapter : User.TypeAdapter() {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): User? {
            if (json != null && context != null) {
                val jObject = json.asJsonObject
                return super.deserialize(json, typeOfT, context).also { user ->
                    user as LoggedInUser
                    user.`private` = context.deserialize(jObject.get("private"), Boolean::class.java)
                    // id, current_points, email and userable_id are read without a has() check, so
                    // those keys must be present in the JSON.
                    user.id = jObject.get("id").asInt
                    user.currentPoints = jObject.get("current_points").asDouble
                    if (jObject.has("graduation_date")) {
                        user.graduationDate = context.deserialize(jObject.get("graduation_date"), LocalDateTime::class.java)
                    }
                    if (jObject.has("birthday")) {
                        user.birthDay = context.deserialize(jObject.get("birthday"), LocalDateTime::class.java)
                    }
                    user.syncOverride = context.deserialize(jObject.get("sync_override"), Boolean::class.java)
                    user.confirmed = context.deserialize(jObject.get("confirmed"), Boolean::class.java)
                    user.email = jObject.get("email").asString
                    if (jObject.has("push_notification_enabled")) {
                        user.pushNotificationEnabled = context.deserialize(jObject.get("push_notification_enabled"), Boolean::class.java)
                    }
                    user.mixpanelId = jObject.get("userable_id").asInt
                    // Optional keys that are absent leave the property at its default.
                    if (jObject.has("share_code")) {
                        user.shareCode = jObject.get("share_code").asString
                    }
                    if (jObject.has("review_url")) {
                        user.reviewUrl = context.deserialize(jObject.get("review_url"), String::class.java)
                        Log.v("LoggedInUser", user.reviewUrl)
                    }
                    if (jObject.has("profile_pic")) {
                        // Assigning profilePic also writes it to preferences through its setter.
                        user.profilePic = context.deserialize(jObject.get("profile_pic"), String::class.java)
                    }
                }
            }

            // Reached only when json or context is null.
            return null
        }

        override fun serialize(src: User?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            // A User that is not a LoggedInUser also yields null.
            if (src != null && src is LoggedInUser && context != null) {
                // The cast requires the base serializer to return a JsonObject.
                return (super.serialize(src, typeOfSrc, context) as JsonObject).also { result ->
                    val user = src
                    result.add("private", context.serialize(user.`private`))
                    result.addProperty("id", user.id)
                    result.addProperty("current_points", user.currentPoints)
                    result.add("graduation_date", context.serialize(user.graduationDate))
                    result.add("birthday", context.serialize(user.birthDay))
                    result.add("sync_override", context.serialize(user.syncOverride))
                    result.add("confirmed", context.serialize(user.confirmed))
                    result.addProperty("email", user.email)
                    result.addProperty("userable_id", user.mixpanelId)
                    result.addProperty("share_code", user.shareCode)
                    result.addProperty("review_url", user.reviewUrl)
                    // pushNotificationEnabled is written here and read on deserialize, so a saved
                    // user reloads it as stored.
                    result.add("push_notification_enabled", context.serialize(user.pushNotificationEnabled))
                    // Goes through the getter, so the value written comes from preferences rather
                    // than the backing field.
                    result.add("profile_pic", context.serialize(user.profilePic))
                }
            }

            return null
        }

        /**
         * The new LoggedInUser's init reads the saved coupon, company and purchase time from
         * preferences.
         */
        override fun createEmpty(): User {
            return LoggedInUser()
        }

    }
}
