/*
 * Exposes a SchoolAddress as a Location built from its lat and lon.
 */
@file:JvmName("SchoolAddressKt")

package com.fenbetor.lib.system.school.model

import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now

/**
 * Getter only, with no backing field, so now() runs again on each read.
 */
val SchoolAddress.location: Location
    get() = Location(
        lat,
        lon,
        false,
        0.0f,
        ZonedDateTime.now()
    )
