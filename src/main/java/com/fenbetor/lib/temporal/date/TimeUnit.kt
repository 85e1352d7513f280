/*
 * Units for LocalDateTime.startOf, each selecting which fields are reset.
 */
package com.fenbetor.lib.temporal.date

enum class TimeUnit {
    Seconds,
    Minutes,
    Hours,
    Days,
    Week,
    Month,
    Year,
}
