/*
 * Seven time units from Second to Year; DateTimeRange passes Day to startOf and endOf.
 */
package com.fenbetor.date

enum class TimeUnit {
  Second, Minute, Hour, Day, Week, Month, Year
}
