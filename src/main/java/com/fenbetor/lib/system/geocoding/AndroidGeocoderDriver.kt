/*
 * Implements GeocoderDriver with the platform Geocoder, running the blocking lookup on the
 * background dispatcher and converting each Address.
 */
package com.fenbetor.lib.system.geocoding

import android.content.Context
import com.fenbetor.lib.system.geocoding.models.GeocodingAddress
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AndroidGeocoderDriver(
        context: Context
): GeocoderDriver {

    private val _coder: android.location.Geocoder = android.location.Geocoder(context)

    override suspend fun reverseGeocode(location: Location): List<GeocodingAddress> = withContext(Dispatchers.backgroundDispatcher) {
        // Asks for at most one result; if the platform returns null, the non-null assertion
        // throws.
        _coder.getFromLocation(location.lat, location.lon, 1)!!.map { it.toGeocodingAddress() }
    }
}
