/*
 * Gives implementers a coachMarkFactory property returning CoachMarkMap's shared factory.
 */
package com.fenbetor.fenbetor.earning.goal

interface CoachMarksInjected {
    val coachMarkFactory get() = CoachMarkMap.coachMarksViewModelFactory
}
