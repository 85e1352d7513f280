/*
 * Decides whether a GPS point lies inside a school's fence. The suspend check gathers schools from
 * the repository, puts the logged-in user's home and current schools first, and passes the list to
 * the plain check. The plain check returns on-campus for the first school with a containing fence
 * and off-campus otherwise.
 */
package com.fenbetor.fenbetor.earning.impl

import com.fenbetor.fenbetor.data.toUserSchool
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.earning.CampusTrackerResult
import com.fenbetor.fenbetor.earning.GeofenceManager
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.fenbetor.system.PPBuild
import com.fenbetor.schools.SchoolRepository
import com.fenbetor.schools.models.UserSchool
import com.fenbetor.schools.models.fenceThatContains
import com.fenbetor.schools.models.location

import javax.inject.Inject

class PPGeofenceManager @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val userRepository: UserRepositoryInterface,
    private val debug: DebugInterface
) : GeofenceManager {
    override suspend fun check(location: GpsPoint): CampusTrackerResult {
        val schools = ArrayList(schoolRepository.userSchoolRepository.getAll())

        val homeSchool = userRepository.loggedIn.defaultSchool?.toUserSchool()
        val currentSchool = userRepository.loggedIn.currentSchool?.toUserSchool()
        if (currentSchool != null) {
            // Both are inserted at index 0, current first, so the order becomes home, current,
            // then stored schools; a school already in the repository is simply tested twice.
            schools.add(0, currentSchool)
        }
        if (homeSchool != null) {
            schools.add(0, homeSchool)
        }

        return check(location, schools, homeSchool)
    }

    override fun check(location: GpsPoint, schools: List<UserSchool>, homeSchool: UserSchool?): CampusTrackerResult {
        // In the dev variant with isAlwaysInFence set, the location is ignored and the home
        // school, or else the first school, is reported on campus with its first fence and its
        // address location. This needs a non-empty list and fence list, or indexing throws.
        if (PPBuild.variant == PPBuild.Variants.dev && debug.isAlwaysInFence) {
            val school = homeSchool ?: schools[0]

            return CampusTrackerResult.createOnCampus(
                school, school.fences[0], school.address.location
            )
        }

        for (school in schools) {
            val fence = school.fenceThatContains(location)
            if (fence != null) {
                return CampusTrackerResult.createOnCampus(
                    school, fence, location
                )
            }
        }

        return CampusTrackerResult.createOffCampus(homeSchool, location)
    }

}
