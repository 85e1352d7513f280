/*
 * Days of the week starting at Monday; the empty companion lets extension functions attach.
 */
package com.fenbetor.lib.temporal.date

enum class DayOfWeek {
	Monday,
	Tuesday,
	Wednesday,
	Thursday,
	Friday,
	Saturday,
	Sunday;
	
	companion object
}
