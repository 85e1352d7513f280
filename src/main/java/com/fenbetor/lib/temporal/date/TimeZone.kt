/*
 * Wraps a ThreeTen ZoneId for use by LocalDateTime.atZone, with equality, hash and string form all
 * taken from that id.
 */
package com.fenbetor.lib.temporal.date

import kotlinx.serialization.Serializable
import org.threeten.bp.ZoneId

@Serializable(with = TimeZoneSerializer::class)
class TimeZone(internal val rawTimeZone: ZoneId) {
    companion object {
        /**
         * Built anew on each read, so it follows any later change to the system default zone.
         */
        val current: TimeZone
            get() = TimeZone(ZoneId.systemDefault())
    }

    /**
     * ZoneId.of throws for an unknown or malformed id.
     */
    constructor(id: String): this(ZoneId.of(id))

    override fun toString(): String {
        return rawTimeZone.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (other is TimeZone) {
            return rawTimeZone == other.rawTimeZone
        }
        // other is not a TimeZone here, so identity equality always yields false.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return rawTimeZone.hashCode()
    }

    val id: String
        get() = rawTimeZone.id
}
