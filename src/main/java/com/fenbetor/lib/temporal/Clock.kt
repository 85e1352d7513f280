/*
 * Passes each current-time request to the shared driver, so boot(clockDriver) must run first or
 * reading the lateinit value throws.
 */
package com.fenbetor.lib.temporal

import com.fenbetor.lib.temporal.date.LocalDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTime

object Clock {
	fun secureLocalDateTime(): LocalDateTime {
		return driver.secureLocalDateTime()
	}
	
	fun secureZonedDateTime(): ZonedDateTime {
		return driver.secureZonedDateTime()
	}
}
