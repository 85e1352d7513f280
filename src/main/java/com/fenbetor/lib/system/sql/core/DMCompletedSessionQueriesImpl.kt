/*
 * Reads and writes rows of the SQLDMCompletedSession table through a SqlDriver, turning each row
 * into eleven typed values and back. Each read method builds a Query whose cursor mapper decodes
 * columns by position, using the column adapters held on database for locations, distractions,
 * durations and start and end times. The overloads without a mapper pass
 * SQLDMCompletedSession::Impl, so callers get the generated row type. Each kind of read registers
 * its listeners in its own copy-on-write list, and insert and claim notify all five lists after
 * writing so that live queries re-run.
 */
package com.fenbetor.lib.system.sql.core

import com.fenbetor.lib.features.drive.DMCompletedSessionQueries
import com.fenbetor.lib.features.drive.SQLDMCompletedSession
import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.duration.Duration
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Extends TransacterImpl for notifyQueries, which in SQLDelight holds notifications until an open
 * transaction ends and otherwise sends them at once.
 */
internal class DMCompletedSessionQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), DMCompletedSessionQueries {
  /**
   * Listeners of every query built by getAll; the copy-on-write list lets listeners be added or
   * removed while notifyQueries iterates over it.
   */
  internal val getAll: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listener list shared by every Get query, reached by insert and claim through notifyQueries.
   */
  internal val get: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listener list shared by every GetWhereIdIn query, whatever ids each one holds.
   */
  internal val getWhereIdIn: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listener list shared by every GetBetween query.
   */
  internal val getBetween: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listener list for getUnclamied queries, notified after claim so a claimed row leaves their
   * results.
   */
  internal val getUnclamied: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Maps each row by column position, so columns 0 to 10 of SELECT * must stay in the same order
   * as the mapper parameters and the insert column list. A null in any column fails its !! check
   * with NullPointerException, and claimed reads true only when the stored integer is exactly 1.
   */
  override fun <T : Any> getAll(mapper: (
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
  ) -> T): Query<T> = Query(7, getAll, driver, "SELECT * FROM SQLDMCompletedSession") { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.SQLDMCompletedSessionAdapter.locationsAdapter.decode(cursor.getString(1)!!),
      database.SQLDMCompletedSessionAdapter.distractionsAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3)!!,
      database.SQLDMCompletedSessionAdapter.distractedDurationAdapter.decode(cursor.getLong(4)!!),
      database.SQLDMCompletedSessionAdapter.durationAdapter.decode(cursor.getLong(5)!!),
      database.SQLDMCompletedSessionAdapter.startAdapter.decode(cursor.getString(6)!!),
      database.SQLDMCompletedSessionAdapter.endAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10)!! == 1L
    )
  }

  /**
   * Same query with the generated row constructor as the mapper.
   */
  override fun getAll(): Query<SQLDMCompletedSession> = getAll(SQLDMCompletedSession::Impl)

  /**
   * Same column mapping as getAll; the Get inner class supplies the SQL and binds id each time the
   * query runs.
   */
  override fun <T : Any> get(id: String, mapper: (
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
  ) -> T): Query<T> = Get(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.SQLDMCompletedSessionAdapter.locationsAdapter.decode(cursor.getString(1)!!),
      database.SQLDMCompletedSessionAdapter.distractionsAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3)!!,
      database.SQLDMCompletedSessionAdapter.distractedDurationAdapter.decode(cursor.getLong(4)!!),
      database.SQLDMCompletedSessionAdapter.durationAdapter.decode(cursor.getLong(5)!!),
      database.SQLDMCompletedSessionAdapter.startAdapter.decode(cursor.getString(6)!!),
      database.SQLDMCompletedSessionAdapter.endAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10)!! == 1L
    )
  }

  override fun get(id: String): Query<SQLDMCompletedSession> = get(id, SQLDMCompletedSession::Impl)

  /**
   * Returns the rows whose id is in the collection; GetWhereIdIn sizes the placeholder list from
   * the collection when it executes, not when this Query is built.
   */
  override fun <T : Any> getWhereIdIn(id: Collection<String>, mapper: (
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
  ) -> T): Query<T> = GetWhereIdIn(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.SQLDMCompletedSessionAdapter.locationsAdapter.decode(cursor.getString(1)!!),
      database.SQLDMCompletedSessionAdapter.distractionsAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3)!!,
      database.SQLDMCompletedSessionAdapter.distractedDurationAdapter.decode(cursor.getLong(4)!!),
      database.SQLDMCompletedSessionAdapter.durationAdapter.decode(cursor.getLong(5)!!),
      database.SQLDMCompletedSessionAdapter.startAdapter.decode(cursor.getString(6)!!),
      database.SQLDMCompletedSessionAdapter.endAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10)!! == 1L
    )
  }

  override fun getWhereIdIn(id: Collection<String>): Query<SQLDMCompletedSession> = getWhereIdIn(id, SQLDMCompletedSession::Impl)

  /**
   * Passes both bounds to GetBetween, which binds and compares them; the row mapping is the same
   * as in getAll.
   */
  override fun <T : Any> getBetween(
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
  ): Query<T> = GetBetween(start, end) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.SQLDMCompletedSessionAdapter.locationsAdapter.decode(cursor.getString(1)!!),
      database.SQLDMCompletedSessionAdapter.distractionsAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3)!!,
      database.SQLDMCompletedSessionAdapter.distractedDurationAdapter.decode(cursor.getLong(4)!!),
      database.SQLDMCompletedSessionAdapter.durationAdapter.decode(cursor.getLong(5)!!),
      database.SQLDMCompletedSessionAdapter.startAdapter.decode(cursor.getString(6)!!),
      database.SQLDMCompletedSessionAdapter.endAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10)!! == 1L
    )
  }

  override fun getBetween(start: ZonedDateTime, end: ZonedDateTime): Query<SQLDMCompletedSession>
      = getBetween(start, end, SQLDMCompletedSession::Impl)

  /**
   * Selects rows stored with claimed = 0, which insert writes for false; once claim sets a row to
   * 1, the next run leaves it out.
   */
  override fun <T : Any> getUnclamied(mapper: (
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
  ) -> T): Query<T> = Query(11, getUnclamied, driver, "SELECT * FROM SQLDMCompletedSession WHERE claimed = 0") { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.SQLDMCompletedSessionAdapter.locationsAdapter.decode(cursor.getString(1)!!),
      database.SQLDMCompletedSessionAdapter.distractionsAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3)!!,
      database.SQLDMCompletedSessionAdapter.distractedDurationAdapter.decode(cursor.getLong(4)!!),
      database.SQLDMCompletedSessionAdapter.durationAdapter.decode(cursor.getLong(5)!!),
      database.SQLDMCompletedSessionAdapter.startAdapter.decode(cursor.getString(6)!!),
      database.SQLDMCompletedSessionAdapter.endAdapter.decode(cursor.getString(7)!!),
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10)!! == 1L
    )
  }

  override fun getUnclamied(): Query<SQLDMCompletedSession> = getUnclamied(SQLDMCompletedSession::Impl)

  /**
   * Encodes each value with its column adapter and writes one row; id and the two city names are
   * stored as given.
   */
  override fun insert(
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
  ) {
    // Placeholders ?1 to ?11 follow the column list, each bind below must use the index of its
    // column, and 11 is the parameter count.
    driver.execute(12, "INSERT INTO SQLDMCompletedSession(id, locations, distractions, points, distractedDuration, duration, start, end, startCity, endCity, claimed) VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11)", 11) {
      bindString(1, id)
      bindString(2, database.SQLDMCompletedSessionAdapter.locationsAdapter.encode(locations))
      bindString(3, database.SQLDMCompletedSessionAdapter.distractionsAdapter.encode(distractions))
      bindDouble(4, points)
      bindLong(5, database.SQLDMCompletedSessionAdapter.distractedDurationAdapter.encode(distractedDuration))
      bindLong(6, database.SQLDMCompletedSessionAdapter.durationAdapter.encode(duration))
      bindString(7, database.SQLDMCompletedSessionAdapter.startAdapter.encode(start))
      bindString(8, database.SQLDMCompletedSessionAdapter.endAdapter.encode(end))
      bindString(9, startCity)
      bindString(10, endCity)
      // The column holds an integer, so true is stored as 1L and false as 0L, the values the read
      // mappers and getUnclamied test.
      bindLong(11, if (claimed) 1L else 0L)
    }
    // Notifies all five listener lists, since a new row can change the result of any read query.
    notifyQueries(database.dMCompletedSessionQueries.getAll + database.dMCompletedSessionQueries.get +
        database.dMCompletedSessionQueries.getWhereIdIn + database.dMCompletedSessionQueries.getBetween +
        database.dMCompletedSessionQueries.getUnclamied)
  }

  /**
   * Sets claimed to 1 for the row with this id; if no row matches, nothing changes, but the
   * listeners below are still notified.
   */
  override fun claim(id: String) {
    driver.execute(13, "UPDATE SQLDMCompletedSession SET claimed = 1 WHERE id = ?1", 1) {
      bindString(1, id)
    }
    notifyQueries(database.dMCompletedSessionQueries.getAll + database.dMCompletedSessionQueries.get +
        database.dMCompletedSessionQueries.getWhereIdIn + database.dMCompletedSessionQueries.getBetween +
        database.dMCompletedSessionQueries.getUnclamied)
  }

  /**
   * Keeps id, so every execute, including a re-run after notifyQueries, binds the same value; it
   * registers in the get list, which is how insert and claim reach it.
   */
  private inner class Get<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(get, mapper) {
    /**
     * Each fixed statement has its own identifier, which lets the driver reuse the prepared
     * statement between runs.
     */
    override fun execute(): SqlCursor = driver.executeQuery(8, """SELECT * FROM SQLDMCompletedSession WHERE id = ?1""", 1) {
      bindString(1, id)
    }
  }

  /**
   * Keeps the collection itself, and its size at execute time decides how many placeholders are
   * bound.
   */
  private inner class GetWhereIdIn<out T : Any>(
    val id: Collection<String>,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getWhereIdIn, mapper) {
    /**
     * The SQL text changes with the number of ids, so it is rebuilt on every execute and passed
     * with a null identifier so the driver does not cache it under one key.
     */
    override fun execute(): SqlCursor {
      // For three ids createArguments gives (?1,?2,?3); offset 1 makes the first placeholder ?1.
      val idIndexes = createArguments(count = id.size, offset = 1)
      return driver.executeQuery(null, "SELECT * FROM SQLDMCompletedSession WHERE id IN $idIndexes", id.size) {
        id.forEachIndexed { index, parameter ->
          val idIndex = 1
          // Binds element i to placeholder 1 + i to match that numbering; for ids a, b, c this
          // binds a to ?1, b to ?2 and c to ?3.
          bindString(idIndex + index, parameter)
        }
      }
    }
  }

  /**
   * Registers in the getBetween list and keeps both bounds, so re-runs bind the same values.
   */
  private inner class GetBetween<out T : Any>(
    val start: ZonedDateTime,
    val end: ZonedDateTime,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getBetween, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(10, """SELECT * FROM SQLDMCompletedSession WHERE start <= ?1 AND start >= ?2""", 2) {
      // Both bounds are compared with the start column, so each is encoded into that column's
      // stored string form before binding.
      bindString(1, database.SQLDMCompletedSessionAdapter.startAdapter.encode(start))
      bindString(2, database.SQLDMCompletedSessionAdapter.startAdapter.encode(end))
    }
  }
}
