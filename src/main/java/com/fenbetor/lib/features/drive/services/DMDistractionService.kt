/*
 * Distraction detection fed with locations, reporting each distraction through a suspending
 * listener between start() and stop().
 */
package com.fenbetor.lib.features.drive.services

import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.system.gps.models.Location

interface DMDistractionService {
    fun start(listener: suspend (DMDistraction) -> Unit)
    fun stop()
    fun onLocation(location: Location)
}
