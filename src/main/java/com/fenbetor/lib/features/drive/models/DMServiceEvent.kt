package com.fenbetor.lib.features.drive.models

//---------------------
//    Service Events
//---------------------

/**
 * A base `class` that represents an event from the Driving Mode service that the UI might care about.
 */
sealed class DMServiceEvent
