/*
 * Maps each failure reason to a fixed string; the exhaustive when needs a case for any new reason.
 */
package com.fenbetor.fenbetor.earning.goal.models

val GoalSessionFailedReason.value: String
    get() {
        return when (this) {
            GoalSessionFailedReason.Backgrounded -> "background"
            GoalSessionFailedReason.Canceled -> "canceled"
            GoalSessionFailedReason.GaveUp -> "gave_up"
        }
    }
