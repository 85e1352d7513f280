package com.fenbetor.lib.features.drive.services.impl

import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.features.drive.models.DMDashboardTimeInterval
import com.fenbetor.lib.features.drive.models.DMDashboardViewedRequest
import com.fenbetor.lib.features.drive.models.DMDashboardViewedRequestData
import com.fenbetor.lib.features.drive.models.DMDashboardViewedRequestMeta
import com.fenbetor.lib.features.drive.models.DMEndRequest
import com.fenbetor.lib.features.drive.models.DMEndRequestData
import com.fenbetor.lib.features.drive.models.DMEndRequestMeta
import com.fenbetor.lib.features.drive.models.DMListViewedRequest
import com.fenbetor.lib.features.drive.models.DMListViewedRequestData
import com.fenbetor.lib.features.drive.models.DMListViewedRequestMeta
import com.fenbetor.lib.features.drive.services.DMAnalyticService
import com.fenbetor.lib.features.drive.services.DMSessionService
import com.fenbetor.lib.system.encryption.HashUtils
import com.fenbetor.lib.system.gps.models.distance
import com.fenbetor.lib.system.http.HttpManager
import com.fenbetor.lib.temporal.date.LocalDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now
import com.fenbetor.lib.utilities.text.DecimalFormatter
import io.ktor.client.request.request
import io.ktor.client.response.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Posts the drive analytics events (list viewed, drive ended, dashboard viewed) to the server, the
 * same way the claim call does.
 */
internal class PPDMAnalyticService(
    private val httpManager: HttpManager,
    private val dmSessionService: DMSessionService
) : DMAnalyticService {

    /**
     * Numbers go out as text with 0 to 8 fraction digits, for example 3.0 as "3" and 2.5 as "2.5".
     */
    private val formatter = DecimalFormatter().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 8
    }

    /**
     * Flags are sent as 1 or 0. Unclaimed points and the completed count are read at call time.
     */
    override suspend fun postDriveListViewed(tripsViewed: Int, tappedInfo: Boolean, didMoveMap: Boolean, inspectedStarts: Int, inspectedEnds: Int, inspectedDistractions: Int, pointsCap: Double) {
        val request = DMListViewedRequest(
            DMListViewedRequestMeta(ZonedDateTime.now()),
            DMListViewedRequestData(
                formatter.format(dmSessionService.getUnclaimedPoints()),
                dmSessionService.getCompleted().size,
                if (didMoveMap) 1 else 0,
                tripsViewed,
                inspectedDistractions,
                inspectedStarts,
                inspectedEnds,
                if (tappedInfo) 1 else 0,
                formatter.format(pointsCap)
            )
        )
        post("/v2/appusers/drive/list", DMListViewedRequest.serializer(), request)
    }

    override suspend fun postDriveEnded(session: DMCompletedSession, pointsCap: Double) {
        // Formatted once so the hash, points and bankedPoints all carry the same text.
        val points = formatter.format(session.points)
        val first = session.locations.firstOrNull()
        val last = session.locations.lastOrNull()
        // Speeds are in m/s, so 10 m/s becomes 22.3694 mph.
        val speeds = session.locations.map { it.speed * METERS_PER_SECOND_TO_MPH }
        val unlocks = session.distractions.count { it.type == "Phone Unlock" }
        val calls = session.distractions.count { it.type == "Phone Call" }
        // The meta hash is SHA-1 of the points text followed by the session id. Seconds count
        // driving plus distracted time. With no locations, coordinates are sent as 0.0, and
        // average and max speed are sent as 0.
        val request = DMEndRequest(
            DMEndRequestMeta(LocalDateTime.now().format(), HashUtils.sha1(points + session.id)),
            DMEndRequestData(
                start = session.start.format(),
                end = session.end.format(),
                seconds = "${(session.duration + session.distractedDuration).toSeconds}",
                startCity = session.startCity,
                endCity = session.endCity,
                startLat = "${first?.lat ?: 0.0}",
                startLon = "${first?.lon ?: 0.0}",
                endLat = "${last?.lat ?: 0.0}",
                endLon = "${last?.lon ?: 0.0}",
                points = points,
                gpsPins = "${session.locations.size}",
                avgSpeedMph = formatter.format(if (speeds.isEmpty()) 0.0 else speeds.average()),
                maxSpeedMph = formatter.format(speeds.max() ?: 0.0),
                distanceMiles = formatter.format(session.locations.distance() / METERS_PER_MILE),
                pickupDistractions = 0,
                phoneDistractions = calls,
                unlockDistractions = unlocks,
                bankedPoints = points,
                unbankablePoints = "0",
                callLengthList = session.distractions.filter { it.type == "Phone Call" }.map { it.deduction.toSeconds.toInt() },
                localDataSizeBytes = 0,
                usedGoalMode = 0,
                usedGroupMode = 0,
                pointsCap = formatter.format(pointsCap),
                distracted = if (session.distractions.isEmpty()) 0 else 1,
                undistracted = if (session.distractions.isEmpty()) 1 else 0,
                pointsBefore = formatter.format(dmSessionService.getUnclaimedPoints())
            )
        )
        post("/v2/appusers/drive/end", DMEndRequest.serializer(), request)
    }

    override suspend fun postDashboardViewed(intervalsToggled: List<DMDashboardTimeInterval>, tappedChart: Boolean) {
        val request = DMDashboardViewedRequest(
            DMDashboardViewedRequestMeta(ZonedDateTime.now()),
            DMDashboardViewedRequestData(
                formatter.format(dmSessionService.getUnclaimedPoints()),
                dmSessionService.getCompleted().size,
                intervalsToggled,
                if (tappedChart) 1 else 0
            )
        )
        post("/v2/appusers/drive/dashboard", DMDashboardViewedRequest.serializer(), request)
    }

    /**
     * The response is closed straight away to release the connection, and its body is never read.
     */
    private suspend fun <T> post(path: String, serializer: KSerializer<T>, body: T) {
        httpManager.client.request<HttpResponse> {
            url {
                path(path)
            }
            method = HttpMethod.Post
            this.body = TextContent(Json.stringify(serializer, body), ContentType.Application.Json)
        }.close()
    }

    companion object {
        /**
         * 1 m/s is 2.23694 mph, and 1 mile is 1609.344 m.
         */
        private const val METERS_PER_SECOND_TO_MPH = 2.23694
        private const val METERS_PER_MILE = 1609.344
    }
}
