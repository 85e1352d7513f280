/*
 * Room entity that stores a finished campus session, with its times and GPS points saved as JSON
 * strings by Moshi adapters. toModel parses these strings back into a CompletedCampusSession, and
 * from turns a model into a new row.
 */
package com.fenbetor.fenbetor.earning.campus.db

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.services.gps.GpsPoint
import java.io.IOException
import org.threeten.bp.ZonedDateTime

@Entity(tableName = "CompletedCampusSession")
data class CompletedCampusSessionEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    val start: String,
    val end: String,
    val startLocation: String,
    val endLocation: String,
    val fenceId: Int,
    val schoolId: Int,
    val timePoints: Double,
    val campusPoints: Double,
    val shown: Boolean,
    val synced: Boolean
) {
    /**
     * Each JSON column is parsed by its adapter. Malformed JSON throws IOException, and JSON that
     * decodes to null fails at the !! operator.
     */
    @Throws(IOException::class)
    fun toModel() = CompletedCampusSession(
        id = id,
        start = dateAdapter.fromJson(start)!!,
        end = dateAdapter.fromJson(end)!!,
        startLocation = locationAdapter.fromJson(startLocation)!!,
        endLocation = locationAdapter.fromJson(endLocation)!!,
        fenceId = fenceId,
        schoolId = schoolId,
        timePoints = timePoints,
        campusPoints = campusPoints
    )

    companion object {
        // New rows always start with shown and synced set to false, so they match the needsShown
        // and needsSync queries until another write changes those flags.
        fun from(model: CompletedCampusSession) = CompletedCampusSessionEntity(
            id = model.id,
            start = dateAdapter.toJson(model.start),
            end = dateAdapter.toJson(model.end),
            startLocation = locationAdapter.toJson(model.startLocation),
            endLocation = locationAdapter.toJson(model.endLocation),
            fenceId = model.fenceId,
            schoolId = model.schoolId,
            timePoints = model.timePoints,
            campusPoints = model.campusPoints,
            shown = false,
            synced = false
        )
    }
}
