package com.fenbetor.fenbetor.services.gps

/**
 * Singleton, so it is compared by identity.
 */
object GPSPermissionsStatusReady: GPSPermissionsStatus()
