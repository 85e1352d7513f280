/*
 * Adds ZonedTime.now(), taking the time from Clock.secureZonedDateTime() via toTime().
 */
package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.Clock

fun ZonedTime.Companion.now() = Clock.secureZonedDateTime().toTime()
