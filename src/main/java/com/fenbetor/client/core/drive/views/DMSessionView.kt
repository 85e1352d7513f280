/*
 * Callback contract for one session's detail view. Text values such as date, start-end, city,
 * points and minutes arrive already formatted as strings. The route arrives as Location
 * coordinates, and distractions arrive as model objects.
 */
package com.fenbetor.client.core.drive.views

import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.system.gps.models.Location

interface DMSessionView {
    fun onDateChanged(date: String)
    fun onStartEndChanged(str: String)
    fun onCityChanged(city: String)
    fun onAttemptedPointsChanged(points: String)
    fun onPointsChanged(points: String)
    fun onUnDistractedMinutesChanged(str: String)
    fun onDistractedMinutesChanged(str: String)
    fun onDistractedMaxChanged(str: String)
    fun onIsSelectedChanged(isSelected: Boolean)
    fun onCoordinatesChanged(coordinates: List<Location>)
    fun onDistractionsChanged(distractions: List<DMDistraction>)
}
