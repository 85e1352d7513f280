/*
 * Adds now() to LocalDateTime's companion, reading the time from Clock.secureLocalDateTime().
 */
package com.fenbetor.lib.temporal.date

import com.fenbetor.lib.temporal.Clock

/***
 * Static Constructors
 */
fun LocalDateTime.Companion.now(): LocalDateTime {
    return Clock.secureLocalDateTime()
}
