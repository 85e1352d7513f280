/*
 * Two accuracy levels that a LocationRequest can carry.
 */
package com.fenbetor.lib.system.gps.models

enum class LocationAccuracy {
    High,
    Low
}
