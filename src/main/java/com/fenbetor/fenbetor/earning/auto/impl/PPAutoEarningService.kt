/*
 * Runs an Android service that shows an earning notification in the foreground only while neither
 * the goal manager nor the campus manager reports earning. start saves the notification text in
 * shared preferences, raises the foreground flag and launches the service. onStartCommand then
 * posts the notification and subscribes to both status streams. Each emission moves the service
 * into or out of the foreground through startForeground and endForeground, guarded by
 * _isForeground. stop drops the subscription and stops the service.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.IBinder
import com.fenbetor.di.component
import com.fenbetor.fenbetor.earning.EarningNotificationManager
import com.fenbetor.fenbetor.earning.auto.AutoEarningService
import com.fenbetor.fenbetor.earning.campus.CampusManager
import com.fenbetor.fenbetor.earning.campus.models.CampusStatus
import com.fenbetor.fenbetor.earning.goal.GoalManager
import com.fenbetor.fenbetor.earning.goal.models.GoalStatus
import com.fenbetor.fenbetor.system.ScopedService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Service to manage auto earning status
 */
class PPAutoEarningService : ScopedService(), AutoEarningService {

    @Inject
    lateinit var earningNotificationManager: EarningNotificationManager
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var goalManager: GoalManager
    @Inject
    lateinit var campusManager: CampusManager

    // whether the service currently shows its foreground notification
    private var _isForeground = false
    private val _disposeBag = CompositeDisposable()

    override fun onCreate() {
        // Injection runs first, so every lateinit field is set before onStartCommand or a bind
        // reads it.
        component().inject(this)
        super.onCreate()
    }

    override suspend fun start(message: String) {
        sharedPreferences
            .edit()
            .putString(Keys.notification, message)
            .apply()

        // The flag is raised before the start intent is sent, and onStartCommand posts the
        // notification that backs it.
        _isForeground = true

        // start the service
        val startIntent = Intent(this, PPAutoEarningService::class.java)
        // From API 26, a service launched this way must call startForeground soon after starting,
        // and onStartCommand does so.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(startIntent)
        } else {
            startService(startIntent)
        }
    }

    override fun stop() {
        _isForeground = false
        // Clearing the bag ends the status subscription, so it cannot push the service back into
        // the foreground after stop.
        _disposeBag.clear()
        stopSelf()
    }

    override fun swapNotification(message: String) {
        sharedPreferences
            .edit()
            .putString(Keys.notification, message)
            .apply()

        // Outside the foreground, the message is only stored and appears the next time a
        // notification is built.
        if (_isForeground) {
            // if in foreground, simply update the notification
            val notification = earningNotificationManager.getEarningNotification(message)
            startForeground(earningNotificationManager.earningId, notification)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Uses the text saved by start or swapNotification, or the default when none is saved, so
        // the !! never fails.
        val notification = sharedPreferences.getString(
            Keys.notification,
            "You are currently earning points. #FenbeTor"
        )!!
        val foreground = earningNotificationManager.getEarningNotification(notification)
        startForeground(earningNotificationManager.earningId, foreground)
        // Repeated start commands do not stack observers, because observeStatus clears the
        // previous subscription first.
        observeStatus()
        // If the system recreates the service, the notification text is read back from
        // preferences.
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return AutoEarningBinder(this)
    }

    // used if requesting to be foreground
    internal fun startForeground() {
        // The guard makes repeated "not earning" emissions a no-op instead of reposting the
        // notification.
        if (!_isForeground) {
            _isForeground = true
            val notification = sharedPreferences.getString(
                Keys.notification,
                "You are currently earning points. #FenbeTor"
            )!!
            val foreground = earningNotificationManager.getEarningNotification(notification)
            startForeground(earningNotificationManager.earningId, foreground)
        }
    }

    // used if requesting to not be foreground
    internal fun endForeground() {
        if (_isForeground) {
            _isForeground = false
            // Passing true also removes the notification.
            stopForeground(true)
        }
    }

    private fun observeStatus() = launch {
        _disposeBag.clear()

        // combineLatest emits only after both streams have emitted once. For example, a goal
        // status of NotEarning with any other campus status gives true, which drops the
        // notification; it returns only when both are NotEarning.
        val disposable = Flowables.combineLatest(
            goalManager.rxStatus,
            campusManager.rxStatus
        ) { goalStatus, campusStatus ->
            goalStatus != GoalStatus.NotEarning || campusStatus != CampusStatus.NotEarning
        }.subscribe { earning ->
            if (earning) {
                endForeground()
            } else {
                startForeground()
            }
        }

        disposable.addTo(_disposeBag)
    }

    object Keys {
        const val notification = "com.fenbetor.autoEarning.service.notification"
    }
}
