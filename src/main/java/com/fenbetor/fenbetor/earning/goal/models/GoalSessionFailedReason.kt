/*
 * Lists the three ways a goal session can end in failure.
 */
package com.fenbetor.fenbetor.earning.goal.models

enum class GoalSessionFailedReason {
    Backgrounded,
    Canceled,
    GaveUp
}
