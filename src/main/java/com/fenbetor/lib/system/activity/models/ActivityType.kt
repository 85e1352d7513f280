package com.fenbetor.lib.system.activity.models

/**
 * Representing possible activities user is currently engaged in
 */
enum class ActivityType {
    /**
     * The possible activities an event can report.
     */
    Driving,
    Bicycling,
    Walking,
    Stationary,
    Unknown
}
