/*
 * Pairs a request interval with a desired LocationAccuracy level.
 */
package com.fenbetor.lib.system.gps.models

data class LocationRequest(
    val interval: Long,

    val accuracy: LocationAccuracy
)
