@file:JvmName("ActivityTrackerKt")

package com.fenbetor.lib.system.activity

// Returns the last known event, or suspends until the next one arrives.
suspend fun ActivityTracker.lastOrNext() = lastEvent ?: nextEvent()
