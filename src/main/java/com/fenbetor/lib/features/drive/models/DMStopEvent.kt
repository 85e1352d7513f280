package com.fenbetor.lib.features.drive.models

/**
 * A singleton like the start event, so a stop event carries no data of its own.
 */
object DMStopEvent : DMServiceEvent()
