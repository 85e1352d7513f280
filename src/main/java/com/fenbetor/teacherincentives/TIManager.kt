/*
 * Contract that exposes channels of sessions needing display and of completed sessions, plus calls
 * that report ended earning sessions and sessions shown.
 */
package com.fenbetor.teacherincentives

import com.fenbetor.teacherincentives.models.CompletedEarningSession
import com.fenbetor.teacherincentives.models.TISession
import kotlinx.coroutines.channels.ReceiveChannel

interface TIManager {
    val needsShown: ReceiveChannel<List<TISession>>
    val chCompletedSession: ReceiveChannel<TISession?>

    fun sessionEnded(session: CompletedEarningSession)
    fun showed(sessions: List<TISession>)
}
