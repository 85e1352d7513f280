/*
 * An immutable record of a call starting or ending, and the time it happened.
 */
package com.fenbetor.lib.system.call.models

import com.fenbetor.lib.temporal.date.ZonedDateTime

data class CallEvent(
    val type: CallEventType,
    val time: ZonedDateTime
)
