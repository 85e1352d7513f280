/*
 * Three goal states: earning off campus, earning on campus, or not earning.
 */
package com.fenbetor.fenbetor.earning.goal.models

enum class GoalStatus {
    EarningOffCampus, EarningOnCampus, NotEarning
}
