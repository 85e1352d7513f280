/*
 * Gives the entity companion Moshi adapters for ZonedDateTime and GpsPoint, taken from the
 * application component's Moshi instance.
 */
@file:JvmName("CompletedCampusSessionEntityKt")

package com.fenbetor.fenbetor.earning.campus.db

import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.squareup.moshi.JsonAdapter
import org.threeten.bp.ZonedDateTime

/**
 * The adapter is looked up again on each access rather than stored, so the application component
 * must be ready before any conversion.
 */
internal val CompletedCampusSessionEntity.Companion.dateAdapter: JsonAdapter<ZonedDateTime>
    get() = ComponentInjectMap
        .applicationComponent
        .moshi
        .adapter(ZonedDateTime::class.java)

internal val CompletedCampusSessionEntity.Companion.locationAdapter: JsonAdapter<GpsPoint>
    get() = ComponentInjectMap
        .applicationComponent
        .moshi
        .adapter(GpsPoint::class.java)
