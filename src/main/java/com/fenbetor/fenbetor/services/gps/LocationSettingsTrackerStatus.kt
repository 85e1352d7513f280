/*
 * The three states a location settings tracker can report.
 */
package com.fenbetor.fenbetor.services.gps

enum class LocationSettingsTrackerStatus {
    Satisfied,
    Resolvable,
    Unavailable
}
