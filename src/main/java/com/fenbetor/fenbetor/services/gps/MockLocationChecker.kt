/*
 * A contract for checking one Location, which answers with a Boolean.
 */
package com.fenbetor.fenbetor.services.gps

import android.location.Location

interface MockLocationChecker {
    fun checkLocation(location: Location): Boolean
}
