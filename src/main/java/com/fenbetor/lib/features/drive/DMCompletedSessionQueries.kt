/*
 * Declares the reads and writes for stored completed sessions on top of SQLDelight's Transacter,
 * so several calls can be grouped in one transaction. Each read comes in two overloads. One
 * returns a Query of SQLDMCompletedSession rows. The other passes each row's eleven columns to a
 * caller mapper and returns a Query of whatever that mapper builds. Writes go through insert and
 * claim.
 */
package com.fenbetor.lib.features.drive

import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.duration.Duration
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface DMCompletedSessionQueries : Transacter {
  public fun get(id: String): Query<SQLDMCompletedSession>

  /**
   * The mapper gets the columns in the same order that insert takes them, already as Kotlin types
   * such as Duration and ZonedDateTime. A Query only runs when it is executed, for example with
   * executeAsOneOrNull.
   */
  public fun <T : Any> get(id: String, mapper: (
    id: String,
    locations: List<Location>,
    distractions: List<DMDistraction>,
    points: Double,
    distractedDuration: Duration,
    duration: Duration,
    start: ZonedDateTime,
    end: ZonedDateTime,
    startCity: String,
    endCity: String,
    claimed: Boolean
  ) -> T): Query<T>

  public fun getAll(): Query<SQLDMCompletedSession>

  public fun <T : Any> getAll(mapper: (
    id: String,
    locations: List<Location>,
    distractions: List<DMDistraction>,
    points: Double,
    distractedDuration: Duration,
    duration: Duration,
    start: ZonedDateTime,
    end: ZonedDateTime,
    startCity: String,
    endCity: String,
    claimed: Boolean
  ) -> T): Query<T>

  public fun getUnclamied(): Query<SQLDMCompletedSession>

  public fun <T : Any> getUnclamied(mapper: (
    id: String,
    locations: List<Location>,
    distractions: List<DMDistraction>,
    points: Double,
    distractedDuration: Duration,
    duration: Duration,
    start: ZonedDateTime,
    end: ZonedDateTime,
    startCity: String,
    endCity: String,
    claimed: Boolean
  ) -> T): Query<T>

  public fun getBetween(
    start: ZonedDateTime,
    end: ZonedDateTime
  ): Query<SQLDMCompletedSession>

  public fun <T : Any> getBetween(
    start: ZonedDateTime,
    end: ZonedDateTime,
    mapper: (
      id: String,
      locations: List<Location>,
      distractions: List<DMDistraction>,
      points: Double,
      distractedDuration: Duration,
      duration: Duration,
      start: ZonedDateTime,
      end: ZonedDateTime,
      startCity: String,
      endCity: String,
      claimed: Boolean
    ) -> T
  ): Query<T>

  /**
   * Takes a Collection, so one call can fetch several sessions; the parameter keeps the singular
   * name id.
   */
  public fun getWhereIdIn(id: Collection<String>): Query<SQLDMCompletedSession>

  public fun <T : Any> getWhereIdIn(id: Collection<String>, mapper: (
    id: String,
    locations: List<Location>,
    distractions: List<DMDistraction>,
    points: Double,
    distractedDuration: Duration,
    duration: Duration,
    start: ZonedDateTime,
    end: ZonedDateTime,
    startCity: String,
    endCity: String,
    claimed: Boolean
  ) -> T): Query<T>

  /**
   * Takes only an id and returns nothing, so a caller that needs the changed row reads it again.
   */
  public fun claim(id: String)

  /**
   * The parameter order matches the mapper lambdas and the SQLDMCompletedSession fields.
   */
  public fun insert(
    id: String,
    locations: List<Location>,
    distractions: List<DMDistraction>,
    points: Double,
    distractedDuration: Duration,
    duration: Duration,
    start: ZonedDateTime,
    end: ZonedDateTime,
    startCity: String,
    endCity: String,
    claimed: Boolean
  )
}
