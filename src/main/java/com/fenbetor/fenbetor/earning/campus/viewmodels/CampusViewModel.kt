package com.fenbetor.fenbetor.earning.campus.viewmodels

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.system.Optional

/**
 * Controllers show the screen, hide it, and confirm a finished session through the three actions
 * below.
 */
abstract class CampusViewModel : ViewModel() {
    /**
     * State of the campus earning screen, exposed as LiveData, plus the actions the
     * controller uses to notify the model.
     **/

    abstract val rxNeedsShown: LiveData<Optional<CompletedCampusSession>>
    abstract val rxFinished: LiveData<CompletedCampusSession>
    abstract val rxOnCampus: LiveData<Boolean>
    /**
     * Snapshot of the latest rxOnCampus value, read without subscribing.
     */
    abstract val onCampus: Boolean
    abstract val rxTimeRemaining: LiveData<String>
    abstract val timeRemaining: String

    abstract fun screenShowingAction()
    abstract fun screenHiddenAction()
    /**
     * Called once the given completed session has been displayed.
     */
    abstract fun showedSessionAction(session: CompletedCampusSession)

}
