/*
 * Wraps ThreeTen LocalDateTime and ZonedDateTime values in this library's own date types by
 * passing each value straight to the wrapper's constructor.
 */
package com.fenbetor.lib.temporal

import com.fenbetor.lib.temporal.date.LocalDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTime

object DateConverter {
	fun toLocalDateTime(dateTime: org.threeten.bp.LocalDateTime): LocalDateTime {
		return LocalDateTime(
			dateTime
		)
	}

	fun toZonedDateTime(dateTime: org.threeten.bp.ZonedDateTime): ZonedDateTime {
		return ZonedDateTime(dateTime)
	}
}
