/*
 * Holds a geocoded place's country, state, city and coordinates, all nullable.
 */
package com.fenbetor.lib.system.geocoding.models

data class GeocodingAddress(
        val country: String?,
        val state: String?,
        val city: String?,
        val lat: Double?,
        val lon: Double?
)
