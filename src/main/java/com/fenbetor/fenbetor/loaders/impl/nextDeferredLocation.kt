/*
 * Suspends until the GPS service delivers its next location and returns it.
 */
package com.fenbetor.fenbetor.loaders.impl

suspend fun PPGiftLoader.nextDeferredLocation() = gpsService.nextLocation()
