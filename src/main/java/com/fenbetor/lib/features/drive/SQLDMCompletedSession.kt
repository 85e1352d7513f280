/*
 * Describes one completed session row as read from storage. Impl is the concrete value, and
 * Adapter holds the converters for columns whose Kotlin type is not stored as is.
 * DMCompletedSessionQueries returns these rows from its reads that take no mapper.
 */
package com.fenbetor.lib.features.drive

import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.duration.Duration
import com.squareup.sqldelight.ColumnAdapter

public interface SQLDMCompletedSession {
  public val id: String

  public val locations: List<Location>

  public val distractions: List<DMDistraction>

  public val points: Double

  public val distractedDuration: Duration

  public val duration: Duration

  public val start: ZonedDateTime

  public val end: ZonedDateTime

  public val startCity: String

  public val endCity: String

  public val claimed: Boolean

  /**
   * As a data class, equality and hashCode compare all eleven fields, and the two lists are
   * compared element by element.
   */
  public data class Impl(
    override val id: String,
    override val locations: List<Location>,
    override val distractions: List<DMDistraction>,
    override val points: Double,
    override val distractedDuration: Duration,
    override val duration: Duration,
    override val start: ZonedDateTime,
    override val end: ZonedDateTime,
    override val startCity: String,
    override val endCity: String,
    override val claimed: Boolean
  ) : SQLDMCompletedSession {
    /**
     * trimMargin strips each line up to and including its leading bar, leaving one field per line
     * inside the brackets.
     */
    public override fun toString(): String = """
        |SQLDMCompletedSession.Impl [
        |  id: $id
        |  locations: $locations
        |  distractions: $distractions
        |  points: $points
        |  distractedDuration: $distractedDuration
        |  duration: $duration
        |  start: $start
        |  end: $end
        |  startCity: $startCity
        |  endCity: $endCity
        |  claimed: $claimed
        |]
        """.trimMargin()
  }

  /**
   * The location and distraction lists and both ZonedDateTime fields are stored as String, and the
   * two Duration fields as Long. The id, points, cities and claimed fields have no adapter.
   */
  public class Adapter(
    public val locationsAdapter: ColumnAdapter<List<Location>, String>,
    public val distractionsAdapter: ColumnAdapter<List<DMDistraction>, String>,
    public val distractedDurationAdapter: ColumnAdapter<Duration, Long>,
    public val durationAdapter: ColumnAdapter<Duration, Long>,
    public val startAdapter: ColumnAdapter<ZonedDateTime, String>,
    public val endAdapter: ColumnAdapter<ZonedDateTime, String>
  )
}
