/*
 * Maps a completed automatic earning session to and from a Room table row. Times are stored as
 * strings made by format and parsed back with ZonedDateTime. Each GpsPoint is split into separate
 * latitude and longitude columns, and every other field is copied unchanged in both directions.
 */
package com.fenbetor.fenbetor.earning.auto.db

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

import com.fenbetor.date.extensions.ZonedDateTime
import com.fenbetor.date.extensions.format
import com.fenbetor.fenbetor.earning.auto.models.CompletedAutoEarningSession
import com.fenbetor.fenbetor.services.gps.GpsPoint

@Entity(tableName = "CompletedAutoEarningSessions")
data class CompletedAutoEarningSessionEntity(
        @PrimaryKey(autoGenerate = false) val id: String,
        val start: String,
        val end: String,
        val startLat: Double,
        val startLon: Double,
        val endLat: Double,
        val endLon: Double,
        val fenceId: Int,
        val schoolId: Int,
        val points: Double,
        val appOpen: Boolean
) {
    fun toModel(): CompletedAutoEarningSession {
        // GpsPoint takes longitude before latitude here, the reverse of the column naming. from
        // reads the point's named latitude and longitude, so the two directions agree.
        val startLocation = GpsPoint(startLon, startLat)
        val endLocation = GpsPoint(endLon, endLat)
        return CompletedAutoEarningSession(
                id = id,
                start = ZonedDateTime(start),
                end = ZonedDateTime(end),
                startLocation = startLocation,
                endLocation = endLocation,
                fenceId = fenceId,
                schoolId = schoolId,
                points = points,
                appOpen = appOpen
        )
    }

    companion object {
        /**
         * The id is copied from the model because the key is not generated, so callers must supply
         * a unique one before saving.
         */
        fun from(model: CompletedAutoEarningSession): CompletedAutoEarningSessionEntity {
            return CompletedAutoEarningSessionEntity(
                    id = model.id,
                    start = model.start.format(),
                    end = model.end.format(),
                    startLat = model.startLocation.latitude,
                    startLon = model.startLocation.longitude,
                    endLat = model.endLocation.latitude,
                    endLon = model.endLocation.longitude,
                    fenceId = model.fenceId,
                    schoolId = model.schoolId,
                    points = model.points,
                    appOpen = model.appOpen
            )
        }
    }
}
