/*
 * Room entity storing a CampusSession as a row. The start time and start location are written as
 * JSON strings through Moshi adapters taken from the application component, and id, fenceId and
 * schoolId are stored as they are. from serialises a model into a row, and toModel parses a row
 * back.
 */
package com.fenbetor.fenbetor.earning.campus.db

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.earning.campus.models.CampusSession
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.squareup.moshi.JsonAdapter
import org.threeten.bp.ZonedDateTime

@Entity(tableName = "CampusSession")
data class CampusSessionEntity(
        @PrimaryKey(autoGenerate = false)
        val id: String,
        val start: String,
        val startLocation: String,
        val fenceId: Int,
        val schoolId: Int
) {
    companion object {
        fun from(model: CampusSession) = CampusSessionEntity(
                model.id,
                dateAdapter.toJson(model.start),
                locationAdapter.toJson(model.startLocation),
                model.fenceId,
                model.schoolId
        )
    }

    /**
     * fromJson returns null for a stored JSON null, and the !! turns that into a
     * NullPointerException; malformed JSON makes fromJson throw on its own.
     */
    fun toModel() = CampusSession(
            id,
            dateAdapter.fromJson(start)!!,
            locationAdapter.fromJson(startLocation)!!,
            fenceId,
            schoolId
    )
}

/**
 * This getter has no backing field, so each access, and therefore each from or toModel call, asks
 * Moshi for the adapter again.
 */
private val CampusSessionEntity.Companion.dateAdapter: JsonAdapter<ZonedDateTime>
    get() = ComponentInjectMap.applicationComponent.moshi.adapter(ZonedDateTime::class.java)

private val CampusSessionEntity.Companion.locationAdapter: JsonAdapter<GpsPoint>
    get() = ComponentInjectMap.applicationComponent.moshi.adapter(GpsPoint::class.java)
