/*
 * Record of a finished goal session with derived timing: duration is the absolute gap between
 * start and end, completed means it reached goalDuration, and onCampus means a school id is set.
 */
package com.fenbetor.fenbetor.earning.goal.models

import com.fenbetor.date.extensions.minus
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.teacherincentives.models.CompletedEarningSession
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

data class CompletedGoalSession(
  override val id                 : String,
  override val points             : Double,
  val attemptedPoints             : Double,
  override val start              : ZonedDateTime,
  override val end                : ZonedDateTime,
  val goalDuration                : Duration,
  val startLocation               : GpsPoint,
  val endLocation                 : GpsPoint,
  val failedReason                : GoalSessionFailedReason?,
  val schoolName                  : String?,
  override val schoolId           : Int?
) :
    CompletedEarningSession
{

    override fun requiresProgress() = false

    val duration: Duration
        get() = (start - end).abs()

    val completed: Boolean
        get() = goalDuration <= duration

    val onCampus : Boolean
        get() = schoolId != null

    // Example: a 30 minute goal from 10:00 to 10:45 gives duration 45, completed and a 15 minute
    // bonus, while ending at 10:20 gives minus 10 minutes.
    val bonusDuration
        get() = duration - goalDuration
}
