/*
 * Holds one GPS match result, built through the two companion factories since the constructor is
 * private. The factories pair status with fields: OnCampus gets a school and geofence, OffCampus
 * gets no geofence and possibly no school.
 */
package com.fenbetor.fenbetor.earning

import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.schools.models.SchoolFence
import com.fenbetor.schools.models.UserSchool

/**
 * Encapsulates all of the gps data available for the CampusTracker system.
 */
data class CampusTrackerResult private constructor(
        val status: CampusTrackerStatus,
        val school: UserSchool?,
        val geofence: SchoolFence?,
        val location: GpsPoint
) {
    companion object {
        fun createOnCampus(school: UserSchool, geofence: SchoolFence, location: GpsPoint): CampusTrackerResult {
            return CampusTrackerResult(
                    CampusTrackerStatus.OnCampus, school, geofence,
                    location
            )
        }

        /**
         * defaultSchool may be null; toLibResult then substitutes the default school it is given.
         */
        fun createOffCampus(defaultSchool: UserSchool?, location: GpsPoint): CampusTrackerResult {
            return CampusTrackerResult(
                    CampusTrackerStatus.OffCampus, defaultSchool,
                    null, location
            )
        }
    }
}
