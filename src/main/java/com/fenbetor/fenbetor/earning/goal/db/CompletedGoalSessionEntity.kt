/*
 * Stores a finished goal session as a Room row and converts it to and from the
 * CompletedGoalSession model. Timestamps are kept as Moshi JSON strings, the duration as a Long
 * via toSeconds, and each location as separate latitude and longitude columns. from() builds a row
 * with synced and shown both false. The DAO's needs-sync and needs-shown queries therefore return
 * it until setSynced and setShown flip those flags.
 */
package com.fenbetor.fenbetor.earning.goal.db

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.fenbetor.date.extensions.seconds
import com.fenbetor.date.extensions.toSeconds
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.squareup.moshi.JsonAdapter
import org.threeten.bp.ZonedDateTime

@Entity(
        tableName = "CompletedGoalSession"
)
data class CompletedGoalSessionEntity(
        @PrimaryKey(autoGenerate = false)
        val id: String,
        val points: Double,
        val attemptedPoints: Double,
        val start: String,
        val end: String,
        val goalDuration: Long,
        val startLat: Double,
        val startLon: Double,
        val endLat: Double,
        val endLon: Double,
        val schoolId: Int?,
        val schoolName: String?,
        val synced: Boolean,
        val shown: Boolean
) {
        fun toModel(): CompletedGoalSession {
                // GpsPoint is built here from (longitude, latitude), the reverse of the column
                // order, in the same positional order used below for the end point.
                val startLocation = GpsPoint(startLon, startLat)
                val endLocation = GpsPoint(endLon, endLat)
                // The ninth argument is always null because the row has no column for it, so that
                // value is lost on a save and reload. fromJson is forced non-null, so a stored
                // date that parses to null throws here.
                return CompletedGoalSession(
                        id,
                        points,
                        attemptedPoints,
                        dateAdapter.fromJson(start)!!,
                        dateAdapter.fromJson(end)!!,
                        goalDuration.seconds,
                        startLocation,
                        endLocation,
                        null,
                        schoolName,
                        schoolId
                )
        }

        companion object {
                fun from(model: CompletedGoalSession) = CompletedGoalSessionEntity(
                        id = model.id,
                        points = model.points,
                        attemptedPoints = model.attemptedPoints,
                        start = dateAdapter.toJson(model.start),
                        end = dateAdapter.toJson(model.end),
                        goalDuration = model.goalDuration.toSeconds,
                        startLat = model.startLocation.latitude,
                        startLon = model.startLocation.longitude,
                        endLat = model.endLocation.latitude,
                        endLon = model.endLocation.longitude,
                        schoolId = model.schoolId,
                        schoolName = model.schoolName,
                        synced = false,
                        shown = false
                )

                /**
                 * This is looked up from the application component on every access rather than
                 * cached, so that component must be set up before either conversion runs.
                 */
                private val dateAdapter: JsonAdapter<ZonedDateTime>
                        get() = ComponentInjectMap.applicationComponent.moshi.adapter(ZonedDateTime::class.java)
        }
}
