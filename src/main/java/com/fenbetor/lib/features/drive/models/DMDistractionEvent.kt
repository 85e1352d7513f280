package com.fenbetor.lib.features.drive.models

/**
 * Carries one DMDistraction as a DMServiceEvent, so listeners for service events receive it.
 */
data class DMDistractionEvent(val distraction: DMDistraction) : DMServiceEvent()
