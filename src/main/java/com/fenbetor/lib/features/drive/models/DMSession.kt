/*
 * Accumulates locations and distractions for one session through the add overloads, exposing both
 * as read-only views in insertion order.
 */
package com.fenbetor.lib.features.drive.models

import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.temporal.date.ZonedDateTime

/**
 * Equality and copy use only id and start, so a copy starts with empty lists.
 */
data class DMSession(
        val id: String,
        val start: ZonedDateTime

) {

    private val _locations = mutableListOf<Location>()
    val locations: List<Location>
        get() = _locations

    private val _distractions = mutableListOf<DMDistraction>()
    val distractions: List<DMDistraction>
        get() = _distractions

    fun add(location: Location) {
        _locations.add(location)
    }

    fun add(distraction: DMDistraction) {
        _distractions.add(distraction)
    }
}
