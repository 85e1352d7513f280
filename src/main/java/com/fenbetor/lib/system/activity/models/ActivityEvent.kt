/*
 * Pairs an activity type with whether it was entered or exited.
 */
package com.fenbetor.lib.system.activity.models

data class ActivityEvent(
        val type: ActivityType,
        val transition: ActivityTransition
)
