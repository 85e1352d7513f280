package com.fenbetor.fenbetor.earning

/**
 * The result of the match.
 */
enum class CampusTrackerStatus {
    /**
     * Only OnCampus results carry a geofence.
     */
    OnCampus, // The point falls within the fences
    OffCampus // The point is outside the fences
}
