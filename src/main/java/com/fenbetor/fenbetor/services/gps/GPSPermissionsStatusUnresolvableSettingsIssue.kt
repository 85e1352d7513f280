package com.fenbetor.fenbetor.services.gps

/**
 * The settings problem has no fix the app can offer.
 */
object GPSPermissionsStatusUnresolvableSettingsIssue : GPSPermissionsStatus()
