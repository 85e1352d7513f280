/*
 * Gives the library its current time by reading the local Clock and converting the result with
 * DateConverter into the library's date types.
 */
package com.fenbetor.date

import com.fenbetor.date.extensions.Clock
import com.fenbetor.lib.temporal.ClockDriver
import com.fenbetor.lib.temporal.DateConverter
import com.fenbetor.lib.temporal.date.LocalDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTime
import javax.inject.Inject

class AndroidClockDriver @Inject constructor() : ClockDriver {
    override fun secureLocalDateTime(): LocalDateTime = DateConverter.toLocalDateTime(Clock.now())

    override fun secureZonedDateTime(): ZonedDateTime = DateConverter.toZonedDateTime(Clock.zonedNow())
}
