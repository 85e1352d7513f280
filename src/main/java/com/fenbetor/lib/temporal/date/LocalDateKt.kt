/*
 * Today's date, taken from the driver's local date-time, so the driver must be booted first.
 */
@file:JvmName("LocalDateKt")

package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.Clock

fun LocalDate.Companion.now() : LocalDate {
    return Clock.secureLocalDateTime().toDate()
}
