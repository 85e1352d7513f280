package com.fenbetor.fenbetor.services.gps

/**
 * fromRequest marks a denial that came from a permission request.
 */
data class GPSPermissionsStatusDenied(val fromRequest: Boolean): GPSPermissionsStatus()
