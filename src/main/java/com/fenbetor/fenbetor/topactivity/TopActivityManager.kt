package com.fenbetor.fenbetor.topactivity

import android.support.v4.app.FragmentActivity
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Tells which activity is at the top, so app-wide prompts can be shown on it.
 */
interface TopActivityManager {
    /**
     * Gives the activity at the top now, if any, and then each activity that comes to the top.
     * Cancelling the channel ends the listening.
     */
    fun listenToTopActivity(): ReceiveChannel<FragmentActivity>
}
