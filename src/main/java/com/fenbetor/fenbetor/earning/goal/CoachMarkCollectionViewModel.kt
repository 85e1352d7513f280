/*
 * Supplies a fixed list of four onboarding coach marks, both as LiveData and as a plain list for
 * the adapter. The list sits in a BehaviorProcessor seeded at construction, so getCoachMarks reads
 * its current value synchronously, and getRxCoachMarks exposes the same value as a stream.
 */
package com.fenbetor.fenbetor.earning.goal

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.extensions.network
import io.reactivex.processors.BehaviorProcessor

class CoachMarkCollectionViewModel : ViewModel() {

    private val rawCoachMarks = listOf(
            CoachMark("Stay off your Phone to Earn Points", "Open Pocket Points and earn 1 point for every 10 minutes your phone is locked.", R.drawable.oncampus_onboarding),
            CoachMark("OR…Set a Goal to Earn Points", "Challenge yourself by setting a time goal. Stay off your phone for the duration of the goal to get your points.", R.drawable.goal_on_boarding),
            CoachMark("Longer Goals = More Points", "Drag the circle to set the amount of time off your phone. Set the max time to earn twice as many points and earn double points while on campus!", R.drawable.goal_on_boarding),
            CoachMark("Set Goals Off Campus!", "Set a goal to earn points while at work, studying at home, or even hanging out with friends.", R.drawable.excitedgift)
    )

    /**
     * Created with a default value, so value is non-null from construction onward.
     */
    private val mRxCoachMarks: BehaviorProcessor<List<CoachMark>> = BehaviorProcessor.createDefault(rawCoachMarks)

    fun getRxCoachMarks(): LiveData<List<CoachMark>> {
        // Each call builds a new LiveData by passing the processor through network() and
        // toLiveData().
        return mRxCoachMarks.network().toLiveData()
    }

    fun getCoachMarks() = mRxCoachMarks.value!!

    /**
     * position must lie in 0 until getCoachMarks().size; with four marks, position 3 wraps the
     * last one and position 4 throws IndexOutOfBoundsException.
     */
    fun getViewModelFor(position: Int): CoachMarkViewModel = CoachMarkViewModel(getCoachMarks()[position])
}
