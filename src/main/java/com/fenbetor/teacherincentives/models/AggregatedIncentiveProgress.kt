/*
 * Holds one incentive's progress in a classroom, serialized with current as seconds, and builds
 * one such record per incentive id from raw progress entries.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.moshi.qualifiers.Seconds
import com.squareup.moshi.JsonClass

import org.threeten.bp.Duration

@JsonClass(generateAdapter = true)
data class AggregatedIncentiveProgress(
    val classRoomId: String,
    val incentiveId: String,
    @Seconds val current: Duration,
    val timesCompleted: Int
) {
    companion object {
        fun from(progressList: List<TIIncentiveProgress>): List<AggregatedIncentiveProgress> {
            // groupBy keeps the order in which each incentiveId first appears, so the output has
            // one element per distinct id in that order; each group is merged by aggregate().
            return progressList.groupBy { it.incentiveId }.entries.map { it.aggregate() }
        }
    }
}
