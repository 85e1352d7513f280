/*
 * A closed set of permission outcomes: ready, denied (recording whether it followed a request), a
 * settings issue fixable through a PendingIntent, or an unresolvable one.
 */
package com.fenbetor.fenbetor.services.gps

import android.app.PendingIntent

sealed class GPSPermissionsStatus

object GPSPermissionsStatusReady: GPSPermissionsStatus()

data class GPSPermissionsStatusDenied(val fromRequest: Boolean): GPSPermissionsStatus()

data class GPSPermissionsStatusResolvableSettingsIssue(val intent:PendingIntent): GPSPermissionsStatus()

object GPSPermissionsStatusUnresolvableSettingsIssue : GPSPermissionsStatus()
