/*
 * Holds a background job's scheduling constraints and delays as read-only values. The companion
 * build runs the caller's block against a fresh Builder and then copies the Builder's fields into
 * a new request.
 */
package com.fenbetor.lib.system.workmanager.models

import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.seconds
import com.fenbetor.lib.temporal.duration.max

class WorkRequest private constructor(
	val requiresNetworkType: WorkNetworkType,
	val requiresCharging: Boolean,
	val requiresBatteryNotLow: Boolean,
	val requiresDeviceIdle: Boolean,
	val initialDelay: Duration,
	val retryDelay: Duration
) {
	companion object {
		/**
		 * Builder.build is internal, so code outside the module can get a WorkRequest only through
		 * this function.
		 */
		fun build(block: Builder.() -> Unit) : WorkRequest {
			val builder = Builder()
			block.invoke(builder)
			return builder.build()
		}
	}
	
	class Builder {
		/**
		 * By default no network, charging, battery or idle condition is required, and there is no
		 * initial delay.
		 */
		var requiresNetworkType: WorkNetworkType = WorkNetworkType.NotRequired
		var requiresCharging = false
		var requiresBatteryNotLow = false
		var requiresDeviceIdle = false
		var initialDelay = 0.seconds
		// The retry delay is never shorter than 10 seconds
		var retryDelay = 10.seconds
			/**
			 * Raises any value below the 10-second floor, so 3 seconds is stored as 10 while 30
			 * seconds stays 30.
			 */
			private set(value) {
				field = max(value, 10.seconds)
			}
		
		internal fun build() : WorkRequest {
			return WorkRequest(
				requiresNetworkType = requiresNetworkType,
				requiresCharging = requiresCharging,
				requiresBatteryNotLow = requiresBatteryNotLow,
				requiresDeviceIdle = requiresDeviceIdle,
				initialDelay = initialDelay,
				retryDelay = retryDelay
			)
		}
	}
}
