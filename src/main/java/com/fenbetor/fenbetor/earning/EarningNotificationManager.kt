/*
 * Declares the notification operations the earning feature relies on: posting warning, completion,
 * incentive and failure notices, clearing the earning notice, and supplying prebuilt Notification
 * objects along with the IDs they are posted under.
 */
package com.fenbetor.fenbetor.earning

import android.app.Notification

import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession
import com.fenbetor.fenbetor.earning.goal.models.GoalSession

interface EarningNotificationManager {
    fun postWarningNotification()

    fun postCompletedNotification(session: GoalSession)
    fun postCompletedIncentiveNotification()

    fun postCompletedNotification(session: CompletedCampusSession)
    fun postFailedNotification(session: CompletedGoalSession)

    fun clearEarning()
    fun getEarningNotification(message: String): Notification
    val earningNotification: Notification
    val lockNotification: Notification

    val warningId: Int
    val earningId: Int
}
