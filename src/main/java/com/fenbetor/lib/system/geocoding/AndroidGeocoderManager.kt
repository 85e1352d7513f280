/*
 * Installs the Android driver into the shared driver slot that Geocoder reads.
 */
package com.fenbetor.lib.system.geocoding

import android.content.Context

object AndroidGeocoderManager {

    fun boot(context: Context) {

        driver = AndroidGeocoderDriver(context)
    }
}
