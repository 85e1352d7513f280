/*
 * Declares a suspending start, a stop and a notification swap, where start and swap take message
 * text.
 */
package com.fenbetor.fenbetor.earning.auto

interface AutoEarningService {
    suspend fun start(message: String)
    fun stop()
    fun swapNotification(message: String)
}
