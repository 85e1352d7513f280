/*
 * Holds a user's name, Facebook id, point totals, time off the phone, and current and default
 * schools, and turns off-phone time into a level. A nested Gson adapter converts users to and from
 * JSON. It parses into a fresh object from createEmpty, so a subclass adapter can return a
 * subclass while reusing the field mapping.
 */
package com.fenbetor.fenbetor.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.fenbetor.fenbetor.system.JsonParser
import java.lang.reflect.Type

open class User {
    companion object {
        /**
         * Ascending minute thresholds: below the last entry, the level is the count of entries not
         * above the minutes given.
         */
        private val mLevels = arrayOf(0, 120, 300, 540, 900, 1380, 1920, 2520, 3240, 4080, 4980, 5940, 7020, 8220, 9480, 10800, 12240, 13800, 15420, 17100, 18900, 20820, 22800, 24840, 27000, 29280, 31620, 34020, 36540, 39180, 41880, 44640, 47520, 50520, 53580, 56700, 59940, 63300, 66720, 70200, 73800, 77520, 81300, 85140, 89100, 93180, 97320, 101520, 105840, 110280, 114780, 119340, 124020, 128820, 133680, 138600, 143640, 148800, 154020, 159300, 164700, 170220, 175800, 181440, 187200, 193080, 199020, 205020, 211140, 217380, 223680, 230040, 236520, 243120, 249780, 256500, 263340, 270300, 277320, 284400, 291600, 298920, 306300, 313740, 321300, 328980, 336720, 344520, 352440, 360480, 368580, 376740, 385020, 393420, 401880, 410400, 419040, 427800, 436620, 1445500, 1454500)

        /**
         * Seconds are divided by 60 before comparing. For example, 9000 seconds is 150 minutes: 0
         * and 120 are passed and 300 is greater, so index 2 is returned. Exactly 120 minutes hits
         * the equality branch and also gives 2. Minutes above the last entry end the loop and
         * return 1.
         */
        fun getLevelFor(seconds: Double): Int {
            val minutes = seconds / 60
            for ((index, value) in User.mLevels.withIndex()) {
                if (value > minutes)
                    return index
                else if (value.toDouble() == minutes)
                    return index + 1
            }
            return 1
        }
    }

    /**
     * Same lookup as getLevelFor, applied to secondsOffPhone.
     */
    fun getCurrentLevel(): Int {
        val minutes = secondsOffPhone / 60
        for ((index, value) in User.mLevels.withIndex()) {
            if (value > minutes)
                return index
            else if (value.toDouble() == minutes)
                return index + 1
        }
        return 1
    }

    /**
     * Backing fields that the adapter's deserialize assigns directly, so overridden setters of the
     * open properties are not run while parsing.
     */
    private var mCurrentSchool: School? = null
    private var mDefaultSchool: School? = null

    open var currentSchool: School?
        get() = mCurrentSchool
        set(value) { mCurrentSchool = value }

    var dailyPoints = 0.0
    var lifeLongPoints = 0.0
    var weeklyPoints = 0.0
    var secondsOffPhone = 0.0

    open var defaultSchool: School?
        get() = mDefaultSchool
        set(value) { mDefaultSchool = value }

    var name: String = ""

    /**
     * Stays -1 when the JSON has no facebook_id.
     */
    var facebookId: Long = -1

    open class TypeAdapter: JsonParser<User> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): User? {
            if (json == null || context == null) return null
            val jObj = json.asJsonObject
            val p = createEmpty()

            // Keys absent from the JSON leave the defaults from createEmpty, such as an empty name
            // and zero points.
            if (jObj.has("name")) p.name = jObj["name"].asString
            if (jObj.has("facebook_id")) p.facebookId = jObj["facebook_id"].asLong

            if (jObj.has("daily_points")) p.dailyPoints = jObj["daily_points"].asDouble
            if (jObj.has("weekly_points")) p.weeklyPoints = jObj["weekly_points"].asDouble
            if (jObj.has("life_long_points")) p.lifeLongPoints = jObj["life_long_points"].asDouble

            if (jObj.has("currentSchool")) p.mCurrentSchool = context.deserialize(jObj["currentSchool"], School::class.java)
            if (jObj.has("defaultSchool")) p.mDefaultSchool = context.deserialize(jObj["defaultSchool"], School::class.java)

            if (jObj.has("seconds_off_phone")) p.secondsOffPhone = jObj["seconds_off_phone"].asDouble

            return p
        }

        override fun serialize(src: User?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            if (src == null || context == null) return null
            val obj = JsonObject()
            obj.addProperty("name", src.name)
            obj.addProperty("facebook_id", src.facebookId)
            obj.addProperty("daily_points", src.dailyPoints)
            obj.addProperty("weekly_points", src.weeklyPoints)
            obj.addProperty("life_long_points", src.lifeLongPoints)
            // Serialization reads the open getters, so a subclass override decides what is
            // written, while deserialize fills the private fields. The key names must stay
            // identical in both methods.
            obj.add("currentSchool", context.serialize(src.currentSchool))
            obj.add("defaultSchool", context.serialize(src.defaultSchool))

            obj.addProperty("seconds_off_phone", src.secondsOffPhone)

            return obj
        }

        open fun createEmpty(): User = User()
    }
}
