/*
 * Totals a list of completed earning sessions into one point sum and one summed duration.
 */
package com.fenbetor.teacherincentives.models

import com.fenbetor.date.extensions.seconds
import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession

import org.threeten.bp.Duration

data class AggregatedEarningSession(val points: Double, val duration: Duration) {
    companion object {
        fun from(sessions: List<CompletedEarningSession>): AggregatedEarningSession {
            // This guard is needed because reduce throws on an empty list; empty input yields 0.0
            // points and zero duration.
            if (sessions.isEmpty()) return AggregatedEarningSession(0.0, 0.seconds)

            val allPoints = sessions.map {
                // Goal sessions count only when completed. For example, a completed goal of 5, an
                // incomplete goal of 3 and a plain session of 2 give 7.0.
                if (it is CompletedGoalSession) if (it.completed) it.points else 0.0 else it.points
            }
                .reduce { total, current -> total + current }
            val allTime = sessions.map { it.duration }.reduce { total, current ->
                total.plus(
                    current
                )
            }

            return AggregatedEarningSession(allPoints, allTime)
        }
    }

}
