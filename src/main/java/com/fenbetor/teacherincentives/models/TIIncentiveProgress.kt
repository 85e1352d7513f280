/*
 * Immutable per-user progress toward one incentive in a classroom, serialized with current as
 * seconds; completed and received default to empty so JSON may omit them.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.date.extensions.seconds
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.moshi.qualifiers.Seconds
import com.squareup.moshi.JsonClass
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import java.util.UUID

@JsonClass(generateAdapter = true)
data class TIIncentiveProgress(
    val id: String,
    val classroomId: String,
    val incentiveId: String,
    @Seconds val current: Duration,
    val completed: List<TIIncentiveCompleted> = emptyList(),
    val received: Map<LocalDateTime, Boolean> = emptyMap(),
    val userId: String
) {
    companion object {
        /**
         * Fresh record with a random UUID id and zero progress, owned by the logged-in user read
         * from the application component, which must be initialized first.
         */
        fun empty(classroomId: String, incentiveId: String) = TIIncentiveProgress(
            id = UUID.randomUUID().toString(),
            classroomId = classroomId,
            incentiveId = incentiveId,
            completed = emptyList(),
            received = emptyMap(),
            current = 0.seconds,
            userId = ComponentInjectMap.applicationComponent.userRepository.loggedIn.id.toString()
        )
    }
}
