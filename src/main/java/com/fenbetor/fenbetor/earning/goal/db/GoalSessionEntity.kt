/*
 * Stores the in-progress goal session as a Room row, which the DAO reads back with LIMIT 1, and
 * maps it to and from the GoalSession model. The start time is kept as a Moshi JSON string, the
 * duration as a Long via toSeconds, and the start location as latitude and longitude columns.
 * Unlike the completed entity, it has no end time, end location, or synced and shown flags, and
 * its fields are mutable vars.
 */
package com.fenbetor.fenbetor.earning.goal.db

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.fenbetor.date.extensions.seconds
import com.fenbetor.date.extensions.toSeconds
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.earning.goal.models.GoalSession
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.squareup.moshi.JsonAdapter
import org.threeten.bp.ZonedDateTime

@Entity(
        tableName = "GoalSession"
)
data class GoalSessionEntity(
        @PrimaryKey(autoGenerate = false)
        var id: String,
        var points: Double,
        var start: String,
        var goalDuration: Long,
        var startLat: Double,
        var startLon: Double,
        var schoolId: Int?,
        var schoolName: String?
) {
        fun toModel(): GoalSession {
                // The arguments are passed as (longitude, latitude), the reverse of the column
                // order, while from() reads the point's latitude and longitude by name.
                val startLocation = GpsPoint(startLon, startLat)
                // fromJson is forced non-null, so a stored start string that Moshi parses to null
                // throws here instead of yielding a model.
                return GoalSession(
                        id = id,
                        points = points,
                        start = dateAdapter.fromJson(start)!!,
                        goalDuration = goalDuration.seconds,
                        startLocation = startLocation,
                        schoolId = schoolId,
                        schoolName = schoolName
                )
        }

        companion object {
                fun from(model: GoalSession) = GoalSessionEntity(
                        id = model.id,
                        points = model.points,
                        start = dateAdapter.toJson(model.start),
                        goalDuration = model.goalDuration.toSeconds,
                        startLat = model.startLocation.latitude,
                        startLon = model.startLocation.longitude,
                        schoolId = model.schoolId,
                        schoolName = model.schoolName
                )

                /**
                 * This is fetched from the application component on each access rather than
                 * cached, so the component must exist before any conversion.
                 */
                private val dateAdapter: JsonAdapter<ZonedDateTime>
                        get() = ComponentInjectMap.applicationComponent.moshi.adapter(ZonedDateTime::class.java)
        }
}
