package com.fenbetor.fenbetor.earning

import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.schools.models.UserSchool

/**
 * Geofence manager
 */
interface GeofenceManager {
    /**
     * Suspending implementation of checking.
     *
     * @param location Location to check
     * @return CampusTrackerResult
     */
    suspend fun check(location: GpsPoint): CampusTrackerResult

    /**
     * Basic blocking implementation
     *
     * @param location New or last location
     * @param schools User schools
     * @param currentSchool Current school
     * @return CampusTrackerResult
     */
    fun check(location: GpsPoint, schools: List<UserSchool>, currentSchool: UserSchool?): CampusTrackerResult
}
