/*
 * Maps a platform Address to GeocodingAddress, keeping country, admin area, locality and
 * coordinates and dropping the other fields.
 */
package com.fenbetor.lib.system.geocoding

import android.location.Address
import com.fenbetor.lib.system.geocoding.models.GeocodingAddress

internal fun Address.toGeocodingAddress(): GeocodingAddress {

    return GeocodingAddress(
        countryName,
        adminArea,
        locality,
        latitude,
        longitude
    )
}
