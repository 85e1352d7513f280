/*
 * Translates a Play services transition event into the library's ActivityEvent by mapping the
 * detected activity type and the transition direction onto the library's own enums.
 */
@file:JvmName("AndroidActivityDriverKt")

package com.fenbetor.lib.system.activity

import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.DetectedActivity
import com.fenbetor.lib.system.activity.models.ActivityEvent
import com.fenbetor.lib.system.activity.models.ActivityTransition
import com.fenbetor.lib.system.activity.models.ActivityType
import com.google.android.gms.location.ActivityTransition as GmsActivityTransition

internal fun ActivityTransitionEvent.toLibEvent() = ActivityEvent(
    when (activityType) {
        // Only the four types the driver requests have named mappings; any other detected type
        // becomes Unknown.
        DetectedActivity.IN_VEHICLE -> ActivityType.Driving
        DetectedActivity.WALKING -> ActivityType.Walking
        DetectedActivity.STILL -> ActivityType.Stationary
        DetectedActivity.ON_BICYCLE -> ActivityType.Bicycling
        else -> ActivityType.Unknown
    },
    when (transitionType) {
        // An unrecognised transition code falls back to Enter rather than failing.
        GmsActivityTransition.ACTIVITY_TRANSITION_ENTER -> ActivityTransition.Enter
        GmsActivityTransition.ACTIVITY_TRANSITION_EXIT -> ActivityTransition.Exit
        else -> ActivityTransition.Enter
    })
