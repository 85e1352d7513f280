/*
 * Stores a finished session, reports it to tiManager and credits its points to the logged-in user.
 * It also adds those points to the daily total, dated by the session's start time.
 */
package com.fenbetor.fenbetor.earning.auto.impl

import com.fenbetor.fenbetor.earning.auto.models.CompletedAutoEarningSession

internal suspend fun PPAutoEarningManager.saveCompleted(completedSession: CompletedAutoEarningSession) {
    autoEarningRepository.saveCompleted(completedSession)
    tiManager.sessionEnded(completedSession)
    userRepository.loggedIn.earnPoints(completedSession.points)
    val time = completedSession.start.toLocalDateTime()
    userRepository.addDailyPoints(completedSession.points, time)
}
