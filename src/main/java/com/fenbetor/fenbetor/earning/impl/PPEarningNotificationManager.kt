/*
 * Builds and posts the earning-session notifications on two channels, one for earning status and
 * results and one for warnings. The constructor registers both channels on Android O and later,
 * before anything is built. Three members only build ongoing, silent notifications and hand them
 * back. The post methods publish under two fixed IDs, so a new post replaces the earlier one under
 * its ID, and the warning and result posts each cancel the other's slot as a session moves from
 * running to warned to finished. clearEarning removes both, and a private formatter turns
 * durations into text with zero parts dropped.
 */
package com.fenbetor.fenbetor.earning.impl

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat

import com.fenbetor.date.extensions.toHours
import com.fenbetor.date.extensions.toMinutes
import com.fenbetor.date.extensions.values
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.earning.EarningNotificationManager
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession
import com.fenbetor.fenbetor.earning.goal.models.GoalSession

import java.text.DecimalFormat

import javax.inject.Inject

import org.threeten.bp.Duration

class PPEarningNotificationManager @Inject constructor(private val application: Application) : EarningNotificationManager {

    /**
     * Channel setup runs in the constructor so the channels exist before any builder here names
     * them; NotificationChannel only exists from O on, hence the version check.
     * setupNotificationChannel and createChannels both register the same two IDs, and
     * createChannels runs second.
     */
    init{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannel()
        }
        createChannels()
    }

    /**
     * Registers both channels at IMPORTANCE_HIGH with vibration on; the warning channel is created
     * before the earning one.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun setupNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val earningChannel = NotificationChannel(
                    earningChannelId,
                    earningChannelName,
                    NotificationManager.IMPORTANCE_HIGH).apply { description = earningChannelDescription }
            earningChannel.enableVibration(true)
            val warningChannel = NotificationChannel(
                    warningChannelId,
                    warningChannelName,
                    NotificationManager.IMPORTANCE_HIGH).apply { description = warningChannelDescription }
            warningChannel.enableVibration(true)

            val notificationService = application?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationService.createNotificationChannel(warningChannel)
            notificationService.createNotificationChannel(earningChannel)
        }
    }

    /**
     * Returns, without posting, an ongoing, silent earning-channel notification whose collapsed
     * and expanded text are both the caller's message.
     */
    override fun getEarningNotification(message: String) : Notification {
        val intent = Intent(application, MainNavigationDrawerActivity::class.java)
        // Every builder here passes the same activity Intent with request code 0 and flags 0, so
        // they all map to one shared PendingIntent that opens MainNavigationDrawerActivity on tap.
        val pendingIntent = PendingIntent.getActivity(
                application, 0, intent, 0)

        // The channel ID given to NotificationCompat.Builder has no effect on versions before O.
        val builder = NotificationCompat.Builder(application, earningChannelId)
                .setSmallIcon(R.drawable.ic_gift_white)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSound(null)

        return builder.build()
    }

    /**
     * A getter, so each read builds a new Notification; it has the same shape as
     * getEarningNotification but fixed text saying points are being earned.
     */
    override val earningNotification: Notification get() {
        val intent = Intent(application, MainNavigationDrawerActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
                application, 0, intent, 0)

        val builder = NotificationCompat.Builder(application, earningChannelId)
                .setSmallIcon(R.drawable.ic_gift_white)
                .setContentText("You are currently earning points. #FenbeTor")
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText("You are currently earning points. #FenbeTor"))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSound(null)


        return builder.build()
    }

    /**
     * Same ongoing, silent earning-channel notification, with fixed text inviting the user to
     * start earning; like the other two it is only built here, never posted.
     */
    override val lockNotification: Notification get() {
        val intent = Intent(application, MainNavigationDrawerActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
                application, 0, intent, 0)

        val builder = NotificationCompat.Builder(application, earningChannelId)
                .setSmallIcon(R.drawable.ic_gift_white)
                .setContentText("Tap to start earning points. #FenbeTor")
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText("Tap to start earning points. #FenbeTor"))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSound(null)

        return builder.build()
    }

    /**
     * Posts the warning at PRIORITY_MAX on the warning channel; unlike the earning builders it
     * sets neither setOngoing nor setSound(null).
     */
    override fun postWarningNotification(){
        val intent = Intent(application, MainNavigationDrawerActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
                application, 0, intent, 0)
        var builder = NotificationCompat.Builder(application, warningChannelId)
                .setSmallIcon(R.drawable.ic_gift_white)
                .setContentText("Go back to Pocket Points immediately to continue your goal!")
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText("Go back to Pocket Points immediately to continue your goal!"))
                .setPriority(NotificationCompat.PRIORITY_MAX)


        var notification = builder.build()
        // The ongoing earning notification is cancelled first, so while the warning is up only it
        // shows; a later result post cancels the warning in turn.
        with(NotificationManagerCompat.from(application!!)) {
            // notificationId is a unique int for each notification that you must define
            cancel(this@PPEarningNotificationManager.earningId)
            notify(warningId, notification)
        }
    }

    /**
     * Posts the goal-completed notice under earningId after cancelling any warning, replacing the
     * ongoing earning notification with one that is not ongoing. The minutes come from
     * goalDuration.toMinutes, so a value of 30 reads "...your 30 minute goal!".
     */
    override fun postCompletedNotification(session : GoalSession){
        val intent = Intent(application, MainNavigationDrawerActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
                application, 0, intent, 0)

        val notificationMessage = "Congrats \uD83C\uDF89. You have completed your " + session.goalDuration.toMinutes + " minute goal!"


        var builder = NotificationCompat.Builder(application, earningChannelId)
                .setSmallIcon(R.drawable.ic_gift_white)
                .setContentTitle(null)
                .setContentText(notificationMessage)
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(notificationMessage))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)


        var notification = builder.build()

        with(NotificationManagerCompat.from(application!!)) {
            // notificationId is a unique int for each notification that you must define

            cancel(this@PPEarningNotificationManager.warningId)
            notify(earningId, notification)
        }
    }

    /**
     * Posts the failure result under earningId with title "Goal Not Completed" and text "Locked
     * for " plus the formatted duration, after cancelling any warning. When formatCampus returns
     * an empty string, the text is just "Locked for ".
     */
    override fun postFailedNotification(session : CompletedGoalSession){
        val intent = Intent(application, MainNavigationDrawerActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
                application, 0, intent, 0)

        val notificationMessage = "Locked for " + session.duration.formatCampus()


        val builder = NotificationCompat.Builder(application, earningChannelId)
                .setSmallIcon(R.drawable.ic_gift_white)
                .setContentTitle("Goal Not Completed")
                .setContentText(notificationMessage)
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(notificationMessage))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)


        val notification = builder.build()

        with(NotificationManagerCompat.from(application)) {
            // notificationId is a unique int for each notification that you must define

            cancel(warningId)
            notify(earningId, notification)
        }
    }


    /**
     * Posts a campus session's result the same way, reporting the formatted duration and the
     * points earned.
     */
    override fun postCompletedNotification(session : CompletedCampusSession){
        val intent = Intent(application, MainNavigationDrawerActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
                application, 0, intent, 0)


        // Exactly two decimals, so 2.5 points shows as "2.50" and 1.0 as "1.00".
        val df = DecimalFormat()
        df.setMaximumFractionDigits(2)
        df.setMinimumFractionDigits(2)

        // The singular "point" is chosen by comparing the raw Double to 1.0, not the formatted
        // text, so 1.0 gives "1.00 point" while 1.004 gives "1.00 points".
        var notificationMessage = "You were locked for " + session.duration.formatCampus() + " and earned " + df.format(session.points) +  " " + (if (session.points == 1.0) "point" else "points") + "! \uD83D\uDCB0"


        var builder = NotificationCompat.Builder(application, earningChannelId)

                .setSmallIcon(R.drawable.ic_gift_white)
                .setContentTitle(null)
                .setContentText(notificationMessage)
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(notificationMessage))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)


        var notification = builder.build()

        with(NotificationManagerCompat.from(application)) {
            // notificationId is a unique int for each notification that you must define

            cancel(warningId)
            notify(earningId, notification)
        }

    }

    /**
     * Posts an auto-cancelling, non-ongoing, silent notice under earningId, replacing whatever
     * earning notification is shown; it leaves the warning slot alone, so a posted warning stays.
     */
    override fun postCompletedIncentiveNotification(){
        val intent = Intent(application, MainNavigationDrawerActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
                application, 0, intent, 0)

        var builder = NotificationCompat.Builder(application, earningChannelId)

                .setSmallIcon(R.drawable.ic_gift_white)
                .setContentTitle(null)
                .setContentText("You have just completed a teacher reward! Tap to view. #fenbetor")
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText("You have just completed a teacher reward! Tap to view. #fenbetor"))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(null)
                .setOngoing(false)
                .setAutoCancel(true)


        var notification = builder.build()

        with(NotificationManagerCompat.from(application)) {
            // notificationId is a unique int for each notification that you must define
            notify(earningId, notification)
        }
    }

    /**
     * Removes both the earning and warning notifications; cancelling an ID with nothing posted has
     * no effect.
     */
    override fun clearEarning(){
        var nManager = NotificationManagerCompat.from(application!!)
        nManager.cancel(earningId)
        nManager.cancel(warningId)
    }

    /**
     * Creates the notification channels on Build.VERSION_CODES.O and later.
     */
    private fun createChannels() {
        // Registers the same two IDs again, this time creating the earning channel first, at
        // IMPORTANCE_LOW and with no enableVibration call; the warning channel stays at
        // IMPORTANCE_HIGH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val earningChannel = NotificationChannel(
                    earningChannelId,
                    earningChannelName,
                    NotificationManager.IMPORTANCE_LOW).apply { description = earningChannelDescription }
            val warningChannel = NotificationChannel(
                    warningChannelId,
                    warningChannelName,
                    NotificationManager.IMPORTANCE_HIGH).apply { description = warningChannelDescription }

            val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(earningChannel)
            notificationManager.createNotificationChannel(warningChannel)
        }
    }

    /**
     * Joins hours, minutes and seconds with single spaces, leaving out any part that is zero;
     * hours come from toHours and the other two from the values extension. For toHours 1,
     * values.minutes 5 and values.seconds 0 the result is "1 hour 5 min"; if all three are zero it
     * returns an empty string.
     */
    private fun Duration.formatCampus(): String {
        val hours: String = "" + (toHours).toString() + " " + (if (toHours == 1L) "hour" else "hours")
        var minutes = values.minutes.toString() + " min";

        var seconds = values.seconds.toString() + " sec";
        var returnString = ""
        // With zero hours the plural branch is taken, so the text to skip is "0 hours", not "0
        // hour".
        if (hours != "0 hours")
            returnString += (hours)


        if (minutes != "0 min") {
            // The separator is added only after an earlier part, so the result never starts with a
            // space.
            if (returnString != "") returnString += (" ")
            returnString += (minutes)
        }

        if (seconds != "0 sec") {
            if (returnString != "") returnString += (" ")
            returnString += (seconds)
        }

        return returnString;
    }

    /**
     * These overrides repeat the companion constants' values. Code here mixes qualified and
     * unqualified references to these names, so both pairs must stay equal for cancel and notify
     * to hit the same slots.
     */
    override val earningId = 69247
    override val warningId = 69248

    /**
     * Channel IDs are the keys the system stores channels under, so changing one registers a new
     * channel instead of renaming the old one. The names and descriptions are what users see in
     * system settings.
     */
    companion object {
        const val earningChannelId = "abced79279ba45f5bf9fa183869e699b"
        const val earningChannelName = "Earning"
        const val earningChannelDescription = "Notifications about your current earning status"
        const val earningId = 69247
        const val warningChannelId = "dd0d096f56dc4cdc85e3b221af8a6b62"
        const val warningChannelName = "Earning Warnings"
        const val warningChannelDescription = "Notifications when you are about to fail a session"
        const val warningId = 69248
    }
}
