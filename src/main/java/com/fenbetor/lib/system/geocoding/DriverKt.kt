/*
 * Holds the shared GeocoderDriver, null until something such as AndroidGeocoderManager.boot
 * assigns it.
 */
package com.fenbetor.lib.system.geocoding

var driver: GeocoderDriver? = null
