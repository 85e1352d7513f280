/*
 * Turns CampusManager's status stream into LiveData for the campus screen. On construction it
 * subscribes to rxStatus. For each status it stops any running countdown, then either marks the
 * user on campus and starts a fast-ticking remaining-time string for the current session, or marks
 * the user off campus. Showing and hiding the screen call the manager's boot and shutdown.
 * onCleared disposes both subscription groups.
 */
package com.fenbetor.fenbetor.earning.campus.viewmodels.impl

import android.arch.lifecycle.LiveData
import com.fenbetor.date.extensions.asMS
import com.fenbetor.date.extensions.minutes
import com.fenbetor.date.extensions.ms
import com.fenbetor.date.extensions.toMinutes
import com.fenbetor.date.extensions.values
import com.fenbetor.fenbetor.debug.DebugInterface
import com.fenbetor.fenbetor.earning.CampusTracker
import com.fenbetor.fenbetor.earning.campus.CampusManager
import com.fenbetor.fenbetor.earning.campus.models.CampusStatus
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.earning.campus.viewmodels.CampusViewModel
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.system.Optional
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import org.threeten.bp.Duration
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PPCampusViewModel @Inject constructor(
    private val campusManager: CampusManager,
    private val campusTracker: CampusTracker,
    private val debug: DebugInterface
) : CampusViewModel() {

    override val rxOnCampus: LiveData<Boolean> get() = _rxOnCampus
            .distinctUntilChanged()
            .toLiveData()
    /**
     * The processor is created with a default value, so this getter can read it before any status
     * arrives. Each access to an rx getter above builds a new LiveData.
     */
    override val onCampus: Boolean get() = _rxOnCampus.value!!

    override val rxTimeRemaining: LiveData<String> get() = _rxTimeRemaining.toLiveData()
    override val timeRemaining: String get() = _rxTimeRemaining.value!!

    override val rxFinished: LiveData<CompletedCampusSession> get() = campusManager.rxSessionEnded.toLiveData()
    override val rxNeedsShown: LiveData<Optional<CompletedCampusSession>> get() = campusManager.rxNeedsShown.toLiveData()

    private val _disposeBag: CompositeDisposable = CompositeDisposable()
    private val _sessionBag: CompositeDisposable = CompositeDisposable()
    private val _rxOnCampus: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    private val _rxTimeRemaining: BehaviorProcessor<String> = BehaviorProcessor.createDefault("00.00")

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the bag and
     * processor fields. If it were moved above them, observeManager would use fields that are not
     * yet set.
     */
    init {
        observeManager()
    }

    override fun screenShowingAction() {
        campusManager.boot()
    }

    override fun screenHiddenAction() {
        campusManager.shutdown()
    }

    override fun showedSessionAction(session: CompletedCampusSession) {
        campusManager.showed(session)
    }

    /**
     * Clears both the status subscription and any running countdown.
     */
    override fun onCleared() {
        super.onCleared()
        _disposeBag.clear()
        _sessionBag.clear()
    }

    private fun observeManager() {
        campusManager.rxStatus.subscribe {
            // Clearing first stops any ticker left from an earlier Earning status, so at most one
            // countdown runs at a time.
            _sessionBag.clear()
            if (it == CampusStatus.Earning) {
                observeEarning()
            } else {
                observeNotEarning()
            }
        }.addTo(_disposeBag)
    }

    private fun observeEarning() {
        // If the status is Earning but there is no current session, nothing is emitted, and both
        // onCampus and the remaining-time text keep their previous values.
        campusManager.currentSession?.let { session ->
            _rxOnCampus.onNext(true)

            // Counts down the time left in the current 10-minute period of the session.
            Flowable.timer(10, TimeUnit.MILLISECONDS).repeat().startWith(0).background().subscribe {
                // startWith(0) ticks at once, and timer with repeat ticks about every 10 ms. Each
                // tick recomputes the value from session.duration. For example, after 23 minutes
                // the remainder is 3 minutes and 7 minutes are shown.
                val duration = session.duration.asMS % 10.minutes.asMS
                val time = 10.minutes.minus(duration.ms)
                _rxTimeRemaining.onNext(format(time))
            }.addTo(_sessionBag)
        }
    }

    private fun observeNotEarning() {
        _rxOnCampus.onNext(false)
    }

    private fun format(duration: Duration): String {
        val minutes = duration.toMinutes
        val seconds= String.format("%02d", duration.values.seconds)
        val ms = String.format("%02d", (duration.values.ms / 10.0).toInt())

        // Minutes are left out at zero and never padded, while seconds and the final field are
        // padded to two digits. The final field is values.ms divided by 10 and truncated. For
        // example, 6 minutes, 5 seconds and a values.ms of 450 give 6:05.45, and with 0 minutes
        // the result is 05.45.
        return when(minutes) {
            0L -> "$seconds.$ms"
            else -> "$minutes:$seconds.$ms"
        }
    }
}
