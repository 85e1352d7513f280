/*
 * Contract a clock source implements to supply current local and zoned times.
 */
package com.fenbetor.lib.temporal

import com.fenbetor.lib.temporal.date.LocalDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTime

interface ClockDriver {
	fun secureLocalDateTime(): LocalDateTime
	fun secureZonedDateTime(): ZonedDateTime
}
