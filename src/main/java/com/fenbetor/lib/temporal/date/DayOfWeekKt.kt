/*
 * Maps a zero-based index to a DayOfWeek with Monday at 0; any value outside 0..6 falls back to
 * Monday.
 */
@file:JvmName("DayOfWeekKt")

package com.fenbetor.lib.temporal.date

fun DayOfWeek.Companion.from(value: Int): DayOfWeek {
	return when(value) {
		0 -> DayOfWeek.Monday
		1 -> DayOfWeek.Tuesday
		2 -> DayOfWeek.Wednesday
		3 -> DayOfWeek.Thursday
		4 -> DayOfWeek.Friday
		5 -> DayOfWeek.Saturday
		6 -> DayOfWeek.Sunday
		else -> DayOfWeek.Monday
	}
}
