/*
 * Declares the goal-session contract: start opens a session from a point target, a duration and a
 * campus result, stop ends it with an optional failure reason, pointsFor returns a point value for
 * a duration and a campus result, and showed reports that a completed session was shown. State is
 * offered both as snapshots and as Flowable streams.
 */
package com.fenbetor.fenbetor.earning.goal

import com.fenbetor.fenbetor.earning.CampusTrackerResult
import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession
import com.fenbetor.fenbetor.earning.goal.models.GoalSession
import com.fenbetor.fenbetor.earning.goal.models.GoalSessionFailedReason
import com.fenbetor.fenbetor.earning.goal.models.GoalStatus
import com.fenbetor.fenbetor.system.Optional
import io.reactivex.Flowable
import org.threeten.bp.Duration

interface GoalManager {
  val status: GoalStatus
  val rxNeedsShown: Flowable<Optional<CompletedGoalSession>>
  val rxStatus: Flowable<GoalStatus>
  val rxCurrentSession: Flowable<Optional<GoalSession>>
  val rxGoalEnded: Flowable<CompletedGoalSession>
  val rxGoalStarted: Flowable<GoalSession>
  val currentSession: GoalSession?

  fun start(points: Double, duration: Duration, campusResult: CampusTrackerResult)
  fun stop(failedReason: GoalSessionFailedReason?)
  fun pointsFor(duration: Duration, campusResult: CampusTrackerResult): Double
  fun showed(session: CompletedGoalSession)
}
