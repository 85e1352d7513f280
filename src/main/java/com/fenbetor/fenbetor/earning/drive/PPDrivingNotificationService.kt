/*
 * Runs a foreground service with an ongoing notification while a driving session is active, and
 * stops itself when the session ends. Each start command posts the notification through
 * startForeground, then launches a coroutine under sessionJob that consumes the
 * session-in-progress stream from the injected DMSessionService. Injection happens in onCreate, so
 * dmSessionService is set before onStartCommand reads it.
 */
package com.fenbetor.fenbetor.earning.drive

import android.app.Notification
import android.content.Intent
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.component
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.system.ScopedService
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.consumeEach

class PPDrivingNotificationService : ScopedService(), ApplicationComponentInjected {

    /**
     * Notification id passed to startForeground; posting again with the same id replaces that
     * notification.
     */
    private val driveId = 69249
    private val driveChannelId = "abced79279ba45f5bf9fa183869e699b"

    @Inject lateinit var dmSessionService: DMSessionService
    /**
     * Parent of the monitoring coroutine; cancelChildren cancels the collector but leaves this job
     * active for a later launch.
     */
    private val sessionJob = Job()
    override fun onCreate() {
        super.onCreate()
        component().inject(this)
    }
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val notification = createNotification()
        startForeground(driveId, notification)
        monitorSession()
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY
    }
    // Stops the service once the driving session is no longer in progress.
    private fun monitorSession(): Job {
        return launch(sessionJob) {
            dmSessionService.listenToSessionInProgress().distinctUntilChanged().consumeEach {
                // Only a false value acts; true values are ignored and the loop keeps waiting.
                if (!it)
                    stop()
            }
        }
    }

    private fun stop(){
        this.sessionJob.cancelChildren()
        stopSelf()
    }
    override fun onDestroy() {
        super.onDestroy()
        this.sessionJob.cancelChildren()
        stopSelf()
    }

    private fun createNotification(): Notification {
        return NotificationCompat.Builder(this, driveChannelId)
                .setContentTitle(null)
                .setContentText("Driving session running")
                .setSmallIcon(R.drawable.ic_gift_white)
                .setStyle(NotificationCompat.BigTextStyle().bigText("Driving session running"))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()

    }

}
