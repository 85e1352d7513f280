package com.fenbetor.lib.features.drive.models

/**
 * A singleton, so every start event is the same instance and can be matched by identity.
 */
object DMStartEvent : DMServiceEvent()
