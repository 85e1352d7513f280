/*
 * Turns the phone's call-state changes into CallEvent values for a single registered callback.
 * start registers this object as the TelephonyManager's call-state listener and stop unregisters
 * it; in between, each off-hook or idle state becomes a Started or Ended event stamped with the
 * current time.
 */
package com.fenbetor.lib.system.call

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.fenbetor.lib.system.call.models.CallEvent
import com.fenbetor.lib.system.call.models.CallEventType
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now

/**
 * Emits call events based on the phone's call state.
 */
class AndroidCallDriver (
    context: Context
) : CallDriver, PhoneStateListener() {

    /**
     * Holds only the latest callback, and events that arrive before one is set are dropped.
     */
    private var _block: ((CallEvent) -> Unit)? = null
    private val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    override fun start() {
        telephonyManager.listen(this, LISTEN_CALL_STATE)
    }

    override fun stop() {
        telephonyManager.listen(this, LISTEN_NONE)
    }

    override fun callback(block: (CallEvent) -> Unit) {
        this._block = block
    }

    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        val now = ZonedDateTime.now()
        // Ringing and any other state return early with no event.
        val type = when (state) {
            TelephonyManager.CALL_STATE_IDLE -> CallEventType.Ended
            TelephonyManager.CALL_STATE_OFFHOOK -> CallEventType.Started
            else -> return
        }
        val callEvent = CallEvent(type, now)
        _block?.invoke(callEvent)
    }

}
