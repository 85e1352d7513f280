/*
 * Returns a new list of schools ordered by distance from the given point, nearest first; equal
 * distances keep their input order.
 */
package com.fenbetor.schools.impl

import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.schools.models.ListSchool
import com.fenbetor.schools.models.location

internal fun List<ListSchool>.sortByDistance(location: GpsPoint): List<ListSchool> {
    return sortedBy {
        location.calculateDistance(it.address.location)
    }
}
