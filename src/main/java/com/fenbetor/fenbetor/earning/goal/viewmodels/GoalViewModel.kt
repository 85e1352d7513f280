/*
 * Declares the contract for a goal screen's view model on top of ScopedViewModel. Each piece of
 * screen state is offered both as LiveData to observe and as a plain current value. Four action
 * methods carry user input back to the implementation.
 */
package com.fenbetor.fenbetor.earning.goal.viewmodels

import android.arch.lifecycle.LiveData
import android.os.Vibrator

import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession
import com.fenbetor.fenbetor.system.Optional
import com.fenbetor.fenbetor.system.ScopedViewModel

abstract class GoalViewModel : ScopedViewModel() {
    abstract val rxSchoolName: LiveData<String>
    abstract val rxEarning: LiveData<Boolean>
    abstract val rxOnCampus: LiveData<Boolean>
    abstract val rxFinished: LiveData<CompletedGoalSession>
    abstract val rxProgress: LiveData<Float>
    abstract val rxGiveUpAlert: LiveData<Boolean>
    abstract val rxButtonText: LiveData<String>
    abstract val rxDuration: LiveData<String>
    abstract val rxNeedsShown: LiveData<Optional<CompletedGoalSession>>
    abstract val rxFinishTime: LiveData<String>
    abstract val rxPoints: LiveData<String>

    abstract val schoolName: String
    abstract val earning: Boolean
    abstract val onCampus: Boolean
    abstract val progress: Float
    abstract val duration: String
    abstract val buttonText: String
    abstract val finishTime: String
    abstract val points: String

    abstract fun buttonAction()
    /**
     * The caller passes the Vibrator in, so implementations do not obtain one themselves;
     * percentage arrives as a Double while progress is read back as a Float.
     */
    abstract fun changedDurationAction(percentage: Double, haptic: Vibrator)
    abstract fun confirmGiveUp(giveUp: Boolean)
    abstract fun showedSessionAction(session: CompletedGoalSession)
}
