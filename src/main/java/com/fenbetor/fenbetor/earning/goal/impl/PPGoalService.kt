/*
 * Foreground service that watches a running goal session. onBind returns a binder delegating to
 * this instance, so clients can call start and stop. Each start command shows the earning
 * notification and re-subscribes to user interaction status, which drives warnings and a
 * backgrounded failure. It also schedules the completion notification for the current session, if
 * any. All subscriptions share one CompositeDisposable, which is cleared on stop, on destroy and
 * before re-subscribing.
 */
package com.fenbetor.fenbetor.earning.goal.impl

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.minus
import com.fenbetor.date.extensions.toSeconds
import com.fenbetor.date.extensions.utc
import com.fenbetor.di.component
import com.fenbetor.owners.LifecycleOwnerService
import com.fenbetor.fenbetor.earning.EarningNotificationManager
import com.fenbetor.fenbetor.earning.goal.GoalManager
import com.fenbetor.fenbetor.earning.goal.GoalService
import com.fenbetor.fenbetor.earning.goal.models.GoalSessionFailedReason
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.lock.UserInteractionTracker
import com.fenbetor.fenbetor.lock.models.UserInteractionStatus
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PPGoalService : LifecycleOwnerService(), GoalService {

    @Inject lateinit var goalManager: GoalManager
    @Inject lateinit var earningNotificationManager: EarningNotificationManager
    @Inject lateinit var userInteractionTracker: UserInteractionTracker

    private val _disposeBag = CompositeDisposable()

    override fun onBind(intent: Intent?): IBinder? =
        GoalServiceBinder(this)

    override fun start() {
        startService(Intent(this, PPGoalService::class.java))
    }

    override fun stop() {
        // Clearing first cancels the interaction watcher and completion timer, so neither fires
        // after the session has stopped.
        _disposeBag.clear()
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notif = earningNotificationManager.earningNotification
        startForeground(earningNotificationManager.earningId, notif)
        // Start commands can arrive repeatedly, and clearing here keeps a second start from
        // stacking duplicate watchers and timers.
        _disposeBag.clear()
        observeConditions()
        // START_STICKY asks Android to recreate the service after it is killed, which reruns this
        // method and re-subscribes.
        return Service.START_STICKY
    }

    override fun onCreate() {
        // Injection must happen here, before onStartCommand reads the lateinit managers.
        component().inject(this)
    }

    override fun onDestroy() {
        _disposeBag.clear()
    }

    private fun observeConditions() {
        // Leaving the app posts a warning; staying away for 10 seconds fails the session
        userInteractionTracker.rxStatus
                .background()
                .doOnNext {
                    if(it == UserInteractionStatus.Home) {
                        earningNotificationManager.postWarningNotification()
                    }
                }
                .debounce(10, TimeUnit.SECONDS)
                .subscribe {
                    // Debounce restarts its 10 second wait on every new status, so returning
                    // within that window replaces Home and avoids the failure.
                    if (it == UserInteractionStatus.Home) {
                        goalManager.stop(GoalSessionFailedReason.Backgrounded)
                        stop()
                    }
                }.addTo(_disposeBag)

        // Posts the completion notification once the goal end is reached
        goalManager.currentSession?.also { session ->
            val now = Clock.now().utc
            // With no current session no timer is scheduled; otherwise the delay is taken from now
            // and the goal end, in whole seconds.
            val goalEnd = session.start + session.goalDuration
            val remaining = (now - goalEnd).toSeconds
            Flowable.timer(remaining, TimeUnit.SECONDS)
                    .subscribe {
                        earningNotificationManager.postCompletedNotification(session)
                    }.addTo(_disposeBag)
        }
    }
}
