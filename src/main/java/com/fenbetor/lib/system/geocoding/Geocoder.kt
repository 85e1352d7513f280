/*
 * Forwards reverse geocoding to whichever driver is currently set.
 */
package com.fenbetor.lib.system.geocoding

import com.fenbetor.lib.system.geocoding.models.GeocodingAddress
import com.fenbetor.lib.system.gps.models.Location

object Geocoder {

    /**
     * Read on every call, so a replaced driver is used at once; throws if none has been set.
     */
    private val _driver: GeocoderDriver
        get() = driver ?: throw Exception("Must set GeoCoderDriver before using GeoCoder")

    suspend fun reverseGeocode(location: Location): List<GeocodingAddress> {
        return _driver.reverseGeocode(location)
    }
}
