/*
 * Holds one CoachMarkViewModelFactory in its companion, shared by every caller.
 */
package com.fenbetor.fenbetor.earning.goal

class CoachMarkMap {
    companion object {
        val coachMarksViewModelFactory = CoachMarkViewModelFactory()
    }
}
