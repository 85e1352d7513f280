/*
 * Background job that turns a geofence broadcast into a local notification. The receiver enqueues
 * the intent, onHandleWork decodes the GeofencingEvent, and only enter or dwell transitions build
 * a notification that opens the main drawer activity with a synthetic back stack. On Android O and
 * later the channel is created first, because notifications need an existing channel there.
 */
package com.fenbetor.fenbetor.services.geoFence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.app.JobIntentService
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.app.TaskStackBuilder
import android.util.Log

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.fenbetor.di.component
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.error.ErrorTracker

import javax.inject.Inject

class GeoFenceTransitionsJobIntentService : JobIntentService() {
    companion object {
        /**
         * JobIntentService requires the same job id for all work enqueued to one service class.
         */
        private const val jobId = 573
        /**
         * Posting always under this fixed id means a new reminder replaces an earlier one instead
         * of stacking.
         */
        const val notificationId = 2018

        fun enqueueWork(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context, GeoFenceTransitionsJobIntentService::class.java, jobId, intent);
        }
    }

    @Inject
    lateinit var errorTracker: ErrorTracker

    private val mLogTag = "GeofenceTransitionsIS"

    override fun onCreate() {
        // Injection runs before the base setup so the injected field is set before any work is
        // handled.
        component().inject(this)
        super.onCreate()
    }

    override fun onHandleWork(intent: Intent) {

        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        if (geofencingEvent.hasError()) {
            Log.e(mLogTag, "Error code " + geofencingEvent.errorCode
                    + " found while attempting geofencing event")
            // Errored events are logged and dropped without a notification.
            return
        }

        val geoFenceTransition = geofencingEvent.geofenceTransition

        // Exit transitions, and any other value, fall through without notifying.
        if (geoFenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
                || geoFenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {

            sendNotification("Tap to start earning!")
        }
    }

    private fun sendNotification(notificationDetails: String) {
        val notificationManager = NotificationManagerCompat.from(this)
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannel()
        }
        val notificationIntent = Intent(getApplicationContext(), MainNavigationDrawerActivity::class.java)
        // Tags the launch intent with how the app was opened.
        notificationIntent.putExtra("app-opened", "via-campus-reminder")

        val stackBuilder = TaskStackBuilder.create(this)
        // Builds the back stack from the activity's declared parent, so back navigation after the
        // tap goes through that parent.
        stackBuilder.addParentStack(MainNavigationDrawerActivity::class.java)
        stackBuilder.addNextIntent(notificationIntent)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request code
        // 0 rather than keeping the old ones.
        val notificationPendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT)

        // The channel id must match the one created in setupNotificationChannel, or on Android O
        // and later the notification is not shown.
        val notification = NotificationCompat.Builder(application, "com.fenbetor.geofence")
                .setSmallIcon(R.drawable.ic_gift_white)
                .setContentTitle(application.getString(R.string.app_name))
                .setContentText(notificationDetails)
                .setContentIntent(notificationPendingIntent).setAutoCancel(true).build()

        notificationManager.notify(notificationId, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun setupNotificationChannel(){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("com.fenbetor.geofence", getString(R.string.geo_fence_notification_channel_name), NotificationManager.IMPORTANCE_HIGH).apply {
                description = getString(R.string.geo_fence_notification_channel_description)
                enableVibration(true)
            }
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
