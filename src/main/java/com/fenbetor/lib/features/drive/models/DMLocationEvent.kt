package com.fenbetor.lib.features.drive.models

import com.fenbetor.lib.system.gps.models.Location

//--- Driving Mode Event

/**
 * An event telling the UI that a new location occurred, and thus the UI should be updated.
 * @property location the location that was fetched.
 */
data class DMLocationEvent(val location: Location) : DMServiceEvent()
