package com.fenbetor.fenbetor.earning.goal.viewmodels.impl

import android.arch.lifecycle.LiveData
import android.content.SharedPreferences
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.asMS
import com.fenbetor.date.extensions.asMinutes
import com.fenbetor.date.extensions.format
import com.fenbetor.date.extensions.minutes
import com.fenbetor.date.extensions.ms
import com.fenbetor.date.extensions.seconds
import com.fenbetor.date.extensions.toMS
import com.fenbetor.date.extensions.toMinutes
import com.fenbetor.date.extensions.toSeconds
import com.fenbetor.date.extensions.values
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.earning.CampusTracker
import com.fenbetor.fenbetor.earning.CampusTrackerStatus
import com.fenbetor.fenbetor.earning.goal.GoalManager
import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession
import com.fenbetor.fenbetor.earning.goal.models.GoalSessionFailedReason
import com.fenbetor.fenbetor.earning.goal.models.GoalStatus
import com.fenbetor.fenbetor.earning.goal.viewmodels.GoalViewModel
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.system.Optional

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.threeten.bp.Duration
import org.threeten.bp.ZoneId

/**
 * PPGoalViewModel is a concrete implementation of the [GoalViewModel]. It is responsible for interpreting all of the relevant
 * data streams and translating that information for the goal view.
 */
class PPGoalViewModel @Inject constructor(
        private val goalManager: GoalManager,
        private val campusTracker: CampusTracker,
        sharedPreferences: SharedPreferences
) : GoalViewModel() {

    /**
     * Tag used for logging
     */
    private val _tag = "GoalViewModel"

    /**
     * CompositeDisposable which handles everything that should last the entire life of this class
     */
    private val _disposeBag: CompositeDisposable = CompositeDisposable()

    /**
     * CompositeDisposable which handles anything that should only last the length of the status
     */
    private val _statusBag: CompositeDisposable = CompositeDisposable()

    /**
     * String observable which represents the current estimated points
     */
    private val _rxPoints = BehaviorProcessor.createDefault("0")
    /**
     * The processor is created with a default, so the value is never null here and the !! cannot
     * throw.
     */
    override val points: String get() = _rxPoints.value!!
    override val rxPoints: LiveData<String> get() = _rxPoints.toLiveData()

    /**
     * String observable which represents the current duration of the session
     */
    private val _rxDuration = BehaviorProcessor.createDefault("00:00:00")
    override val duration: String get() = _rxDuration.value!!
    override val rxDuration: LiveData<String> get() = _rxDuration.toLiveData()

    /**
     * String observable which represents the time the session finishes
     */
    private val _rxFinishTime = BehaviorProcessor.createDefault("00:00:00")
    override val finishTime: String get() = _rxFinishTime.value!!
    override val rxFinishTime: LiveData<String> get() = _rxFinishTime.toLiveData()

    /**
     * String observable which represents the text shown on the button
     */
    //#region ButtonText
    private val _rxButtonText = BehaviorProcessor.createDefault("Start")
    override val buttonText: String get() = _rxButtonText.value!!
    override val rxButtonText: LiveData<String> get() = _rxButtonText.toLiveData()
    //#endregion

    /**
     * String observable which represents the name of the school
     */
    private val _rxSchoolName = BehaviorProcessor.createDefault("Off Campus")
    override val schoolName: String get() = _rxSchoolName.value!!
    override val rxSchoolName: LiveData<String> get() = _rxSchoolName.toLiveData()

    /**
     * Boolean observable which represents if the Session has a School set
     */
    private val _rxOnCampus = BehaviorProcessor.createDefault(false)
    override val onCampus get() = _rxOnCampus.value!!
    override val rxOnCampus: LiveData<Boolean> get() = _rxOnCampus.toLiveData()


    /**
     * Float Observable which represents the progress of the session.
     */
    private val _rxProgress = BehaviorProcessor.createDefault(1.0f)
    override val progress: Float get() = _rxProgress.value!!
    override val rxProgress: LiveData<Float> get() = _rxProgress.toLiveData()

    /**
     * Boolean Observable which represents if the user is currently earning
     */
    private val _rxEarning = BehaviorProcessor.createDefault(false)
    override val earning get() = _rxEarning.value!!
    override val rxEarning: LiveData<Boolean> get() = _rxEarning.toLiveData()


    /**
     * Observable which emits a CompletedGoalSession when a goal session has ended
     */
    override val rxFinished: LiveData<CompletedGoalSession> get() = goalManager.rxGoalEnded.toLiveData()

    /**
     * Observable which emits the completed goal session that still needs to be shown to the user
     */
    override val rxNeedsShown: LiveData<Optional<CompletedGoalSession>> get() = goalManager.rxNeedsShown.toLiveData()

    /**
     * Observable which emits true when a give up alert needs to be shown to the user.
     */
    private val _rxGiveUpAlert = BehaviorProcessor.createDefault(false)

    /**
     * Getter for the [_rxGiveUpAlert]
     */
    override val rxGiveUpAlert: LiveData<Boolean> get() = _rxGiveUpAlert.toLiveData()

    /**
     * Observable which emits the desired goal duration
     */
    private var _rxCurrentDuration: BehaviorProcessor<Duration> = run {
        // The stored value is a count of seconds. It is not clamped or snapped to Limits, so a
        // stored value outside the range is used as is until the slider moves.
        val seconds = sharedPreferences.getLong(Keys.duration, Defaults.duration).seconds
        return@run BehaviorProcessor.createDefault(seconds)
    }

    /**
     * Must run after every processor above is initialised, because the observers read and push to
     * them right away.
     */
    init {
        startObservers()
    }

    /**
     * Called when the duration of the session changed.
     * @param haptic vibrator to make vibrate
     */
    override fun changedDurationAction(percentage: Double, haptic: Vibrator) {

        // Grab the current value so that we can compare it later on
        val oldValue: Duration = _rxCurrentDuration.value!!
        // Width of one snap step as a fraction of the slider. With the normal limits, 5 / (120 -
        // 10) is about 0.045, so the slider snaps to 22 steps plus the start.
        val snapLength = Limits.durationInterval.asMinutes / (Limits.durationMax.asMinutes - Limits.durationMin.asMinutes)
        // Rounds the raw slider fraction to the nearest whole number of snap steps. Example: 0.5 /
        // 0.0455 is 11, and 11 steps is 0.5, which maps to 10 + 55 = 65 minutes.
        val snapPercentage  = Math.round(percentage / snapLength) * snapLength
        Log.d(_tag, "Raw Percentage: ${percentage}, Snapped: $snapPercentage")

        val range: Duration = Limits.durationMax - Limits.durationMin
        // The offset is computed in milliseconds so that rounding happens once, after scaling the
        // range by the snapped fraction.
        val offset: Duration = Math.round(range.toMS * snapPercentage).ms
        val value: Duration  = Limits.durationMin + offset
        _rxCurrentDuration.onNext(value)

        // Compare the old value and the new value, and see if we need to vibrate
        val oldMinutes = oldValue.toMinutes
        val newMinutes = value.toMinutes

        // Vibrates only when the whole-minute value changes, so dragging inside one snap step
        // gives no repeated ticks.
        if(oldMinutes != newMinutes) {
            // VibrationEffect exists only from API 26, so older versions get no haptic feedback
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val effect = VibrationEffect.createOneShot(1, 1)
                try {
                    haptic.vibrate(effect)
                }
                catch(ex: Throwable) {
                    // Vibrating can fail on some Samsung devices, so log the error instead of crashing
                    log.e("Error found with Samsung device: ${ex.message}")
                }
            }
        }

    }

    /**
     * Called when the main button is pressed
     */
    override fun buttonAction() {
        when(goalManager.status) {
            GoalStatus.NotEarning -> {
                // Reads the chosen duration and campus status inside the coroutine, so the session
                // starts with values current at launch time rather than at the tap.
                launch {
                    val duration = _rxCurrentDuration.value!!
                    val status = campusTracker.status()
                    val points = goalManager.pointsFor(duration, status)
                    goalManager.start(points, duration, status)
                }
            }

            GoalStatus.EarningOnCampus, GoalStatus.EarningOffCampus -> {
                // A session is assumed to exist while the status is an earning one. If it is null,
                // this throws.
                val currentSession = goalManager.currentSession!!

                // The first 10 seconds count as a cancel, with no confirmation. After that, the
                // give up alert is raised and the stop waits for confirmGiveUp.
                if (currentSession.duration < 10.seconds) {
                    goalManager.stop(GoalSessionFailedReason.Canceled)
                }
                else {
                    _rxGiveUpAlert.onNext(true)
                }
            }
            else -> Unit
        }
    }

    override fun confirmGiveUp(giveUp: Boolean) {
        if(giveUp) {
            goalManager.stop(GoalSessionFailedReason.GaveUp)
        }
        // Resets the alert in both cases so that it is not shown again on resubscribe.
        _rxGiveUpAlert.onNext(false)
    }


    /**
     * Called when the user has seen a completed goal session
     */
    override fun showedSessionAction(session: CompletedGoalSession) = goalManager.showed(session)

    private fun startObservers() {
        goalManager.rxStatus.background().subscribe {
            // Drops every subscription from the previous status before setting up the new one, so
            // timers and status streams never stack across status changes.
            _statusBag.clear()
            when (it) {
                GoalStatus.NotEarning -> { observeNotEarning() }
                GoalStatus.EarningOnCampus, GoalStatus.EarningOffCampus -> { observeEarning() }
                else -> Unit
            }
        }.addTo(_disposeBag)
    }

    private fun observeNotEarning() {
        val decimalFormatter = DecimalFormat().apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 1
            minimumIntegerDigits = 0
        }

        _rxButtonText.onNext("Start")
        _rxProgress.onNext(1f)
        _rxEarning.onNext(false)

        // Subscribe to the duration so that we can set the finish time
        _rxCurrentDuration.subscribe {
            _rxDuration.onNext(it.format())

            // Find out the end time
            val now = Clock.now()
            // Reads the processor's current value instead of the emitted one. The two match
            // because this callback runs on that same emission.
            val finish = now + _rxCurrentDuration.value
            _rxFinishTime.onNext(finish.format("h:mm a"))
        }.addTo(_statusBag)

        campusTracker.rxStatus.subscribe {it ->
            _rxSchoolName.onNext(it.school?.name ?: "Off Campus")
            _rxOnCampus.onNext(it.status == CampusTrackerStatus.OnCampus)
        }.addTo(_statusBag)

        // Update the finish time as time progresses
        Flowable.timer(1, TimeUnit.SECONDS).startWith(0L).repeat().subscribe {
            val now = Clock.now()
            val finish = now + _rxCurrentDuration.value
            _rxFinishTime.onNext(finish.format("h:mm a"))
        }.addTo(_statusBag)

        // The estimate is recomputed whenever either the chosen duration or the campus status
        // changes.
        Flowables.combineLatest(_rxCurrentDuration, campusTracker.rxStatus) { duration, result -> goalManager.pointsFor(duration, result) }.subscribe {
            _rxPoints.onNext(decimalFormatter.format(it))
        }.addTo(_statusBag)

    }

    private fun observeEarning() {
        // With no current session, nothing is shown. The fields keep their values from the
        // previous status.
        val session = goalManager.currentSession ?: return

        val decimalFormatter = DecimalFormat().apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 1
            minimumIntegerDigits = 0
        }

        _rxSchoolName.onNext(session.schoolName ?: "Off Campus")
        _rxOnCampus.onNext(session.schoolId != null)
        _rxPoints.onNext(decimalFormatter.format(session.points))
        _rxEarning.onNext(true)

        // Set up the finish time
        val finish = session.start + session.goalDuration

        // The session start may carry another zone, so it is converted to the device zone before
        // it is formatted for display.
        _rxFinishTime.onNext(finish.withZoneSameInstant(ZoneId.systemDefault()).format("h:mm a"))


        // Update the remaining time and progress every second
        Flowable.timer(1, TimeUnit.SECONDS).startWith(0L).repeat().background().subscribe {
            // The value is the absolute difference between elapsed time and the goal, so the time
            // remaining shows while the session runs.
            val duration = (session.duration - session.goalDuration).abs()
            // The fraction is of the goal that still remains. Example: 2 minutes elapsed of a 10
            // minute goal gives 8 / 10 = 0.8. Both values are divided as the type of asMS, so the
            // precision depends on that type.
            val percent = (duration.asMS / session.goalDuration.asMS).toFloat()

            _rxDuration.onNext(duration.format())
            _rxProgress.onNext(percent)
        }.addTo(_statusBag)

        // The countdown label is only needed during the first 10 seconds. Later sessions show
        // "Give Up" at once.
        val shouldUpdate = (session.duration < 10.seconds)
        if (shouldUpdate) {
            Flowable
                    .timer(1, TimeUnit.SECONDS)
                    .startWith(0L)
                    .background()
                    .repeatUntil { session.duration >= 9.seconds }
                    .subscribe {
                        if (session.duration >= 9.seconds) {
                            _rxButtonText.onNext("Give Up")
                        }
                        else {
                            // Example: 3 seconds elapsed gives "Cancel (7)".
                            val diff = 10.seconds - session.duration
                            _rxButtonText.onNext("Cancel (${diff.toSeconds})")
                        }
                    }
                    .addTo(_statusBag)
        }
        else {
            _rxButtonText.onNext("Give Up")
        }

    }

    /**
     * Returns the duration formatted as minutes and zero-padded seconds
     */
    private fun Duration.format(): String {
        // Minutes are the total minutes and are not limited to 59. Example: 65 minutes 5 seconds
        // gives "65:05".
        return "${this.toMinutes}:${String.format("%02d", this.values.seconds)}"
    }

    /**
     * Returns the value formatted with one decimal place
     */
    private fun Double.format() = "%.1f".format(this)

    /**
     * Disposes of all [_disposeBag] elements
     */
    override fun onCleared() {
        // Both bags are cleared here. Subscriptions in _statusBag are also cleared when the
        // status changes.
        _disposeBag.clear()
        _statusBag.clear()
        super.onCleared()
    }

    /**
     * Keys for retrieving from [SharedPreferences]
     */
    private object Keys {
        const val duration = "com.fenbetor.goal.duration"
    }

    /**
     * Default values for [Keys]
     */
    private object Defaults {
        val duration = 10.minutes.toSeconds
    }

    /**
     * Limits: Don't mess with these 🤗
     */
    private object Limits {
        val durationMax =                                                       120.minutes
        /**
         * This is a getter, so the debug flag is read on every access and the limits follow it at
         * run time.
         */
        val durationMin get() = (if (ComponentInjectMap.applicationComponent.debug.fasterGoals) 1 else 10).minutes
        val durationInterval get() = (if (ComponentInjectMap.applicationComponent.debug.fasterGoals)  1 else 5).minutes


    }
}
