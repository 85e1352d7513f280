/*
 * Converts between the UserSchool model and a Room row in the userSchools table, turning nested
 * values into JSON strings with the application component's Moshi. from() writes the address as
 * one JSON object and each list as separate JSON items. toModel() splits those strings and parses
 * each piece with the same per-type adapters. Both directions must use matching adapters and the
 * same separator, or stored rows will not read back.
 */
package com.fenbetor.schools.db.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.schools.models.SchoolAddress
import com.fenbetor.schools.models.SchoolBlackoutRange
import com.fenbetor.schools.models.SchoolFence
import com.fenbetor.schools.models.SchoolTimeWindow
import com.fenbetor.schools.models.UserSchool
import com.squareup.moshi.Moshi
import java.io.IOException

@Entity(tableName = "userSchools")
data class UserSchoolEntity(
        @PrimaryKey val id: Int, val name: String, val abbrev: String, val fences: String, val freePoints: Boolean,
        val highSchool: Boolean, val corporate: Boolean, val address: String,
        val blackoutRanges: String, val windows: String) {
    companion object {
        /**
         * The getter runs on every access, so the application component must exist before from()
         * is called.
         */
        private val moshi: Moshi
            get() = ComponentInjectMap.applicationComponent.moshi

        fun from(
                model: UserSchool
        ): UserSchoolEntity {
            val adapterFence = moshi.adapter(SchoolFence::class.java)
            val adapterBlackOut = moshi.adapter(SchoolBlackoutRange::class.java)
            val adapterTimeWindow = moshi.adapter(SchoolTimeWindow::class.java)
            val adapterAddress = moshi.adapter(SchoolAddress::class.java)

            // List fields are stored as JSON items joined by "::"
            val fence = model.fences.joinToString(separator = "::") { adapterFence.toJson(it) }
            // The address is a single object, so it is stored as one JSON string with no
            // separator.
            val address = adapterAddress.toJson(model.address)
            val blackout = model.blackoutRanges.joinToString(separator = "::") { adapterBlackOut.toJson(it) }
            val window = model.windows.joinToString(separator = "::") { adapterTimeWindow.toJson(it) }
            return UserSchoolEntity(model.id, model.name, model.abbrev, fence,
                    model.freePoints, model.highSchool, model.corporate,
                    address, blackout, window)
        }
    }

    private val moshi: Moshi
        get() = ComponentInjectMap.applicationComponent.moshi

    /**
     * Moshi's fromJson throws IOException on malformed JSON, and that propagates out of this
     * method.
     */
    @Throws(IOException::class)
    fun toModel(): UserSchool {
        val adapterFence = moshi.adapter(SchoolFence::class.java)
        val adapterBlackOut = moshi.adapter(SchoolBlackoutRange::class.java)
        val adapterTimeWindow = moshi.adapter(SchoolTimeWindow::class.java)
        val adapterAddress = moshi.adapter(SchoolAddress::class.java)

        // Like the other lists, an empty string is special-cased here, so zero fences are not
        // read as one blank item.
        val fences = if (this.fences == "") {
            emptyList<SchoolFence>()
        } else {
            // Each piece is parsed on its own. A piece that parses to null fails at !!, and
            // malformed JSON makes Moshi throw, so one bad item fails the whole conversion.
            this.fences.split("::").map { adapterFence.fromJson(it)!! }
        }
        val address = adapterAddress.fromJson(this.address)!!
        val blackoutRanges = if (this.blackoutRanges == "") {
            emptyList<SchoolBlackoutRange>()
        } else {
            // For example, two JSON objects joined by "::" split into two strings, and each is
            // parsed to one SchoolBlackoutRange.
            this.blackoutRanges.split("::").map { adapterBlackOut.fromJson(it)!! }
        }
        val windows = if (this.windows == "") {
            emptyList<SchoolTimeWindow>()
        } else {
            this.windows.split("::").map { adapterTimeWindow.fromJson(it)!! }
        }
        return UserSchool(id, name, abbrev, fences, freePoints, highSchool,
                corporate, address, blackoutRanges, windows)
    }
}
