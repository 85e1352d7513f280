/*
 * Contract that a platform backend implements to turn a location into a list of addresses.
 */
package com.fenbetor.lib.system.geocoding

import com.fenbetor.lib.system.geocoding.models.GeocodingAddress
import com.fenbetor.lib.system.gps.models.Location

interface GeocoderDriver {

    suspend fun reverseGeocode(location: Location): List<GeocodingAddress>
}
