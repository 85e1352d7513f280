package com.fenbetor.lib.features.drive.models

import com.fenbetor.lib.system.gps.models.Location

//---------------------
//    Service Events
//---------------------

/**
 * A base `class` that represents an event from the Driving Mode service that the UI might care about.
 */
sealed class DMServiceEvent

/**
 * A singleton, so every start event is the same instance and can be matched by identity.
 */
object DMStartEvent : DMServiceEvent()

/**
 * A singleton like the start event, so a stop event carries no data of its own.
 */
object DMStopEvent : DMServiceEvent()

//--- Driving Mode Event

/**
 * An event telling the UI that a new location occurred, and thus the UI should be updated.
 * @property location the location that was fetched.
 */
data class DMLocationEvent(val location: Location) : DMServiceEvent()

/**
 * Carries one DMDistraction as a DMServiceEvent, so listeners for service events receive it.
 */
data class DMDistractionEvent(val distraction: DMDistraction) : DMServiceEvent()
