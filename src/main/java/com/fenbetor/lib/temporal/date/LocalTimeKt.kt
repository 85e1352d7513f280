/*
 * Adds now() to LocalTime's companion by keeping only the time part of
 * Clock.secureLocalDateTime().
 */
package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.Clock

/***
 * Static Constructors
 */
fun LocalTime.Companion.now(): LocalTime {
    return Clock.secureLocalDateTime().toTime()
}
