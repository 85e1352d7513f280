/*
 * Starts temporal support: ThreeTenABP time-zone data from a Context, or the shared ClockDriver.
 */
package com.fenbetor.lib.temporal

import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen

object AndroidTemporal {
	fun boot(context: Context) {
		AndroidThreeTen.init(context)
	}
	
	fun boot(clockDriver: ClockDriver) {
		driver = clockDriver
	}
}
