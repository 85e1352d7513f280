package com.fenbetor.fenbetor.services.gps

/**
 * Sealed, so a when over the status must handle every case.
 */
sealed class GPSPermissionsStatus
