package com.fenbetor.fenbetor.services.gps

import android.app.PendingIntent

/**
 * The intent launches the settings fix for the user.
 */
data class GPSPermissionsStatusResolvableSettingsIssue(val intent:PendingIntent): GPSPermissionsStatus()
