/*
 * Stores and reads completed driving sessions through the SQL database's session queries, and
 * holds one debug-only setting. Each read comes in two forms: a suspend call that runs the query
 * once, and a listen call that returns a channel of results. Both convert database rows to
 * DMCompletedSession with the private toModel helpers at the end of the file. The class is its own
 * coroutine scope, and every listen call passes that scope to the channel helpers.
 */
package com.fenbetor.lib.features.drive.repo.impl

import com.fenbetor.lib.features.drive.SQLDMCompletedSession
import com.fenbetor.lib.features.drive.models.DMCompletedSession
import com.fenbetor.lib.features.drive.repo.DMRepository
import com.fenbetor.lib.system.platform.PlatformInfo
import com.fenbetor.lib.system.settings.Settings
import com.fenbetor.lib.system.settings.SettingsManager
import com.fenbetor.lib.system.sql.Database
import com.fenbetor.lib.system.sql.SQLManager
import com.fenbetor.lib.system.sql.listenAsList
import com.fenbetor.lib.system.sql.listenAsOneOrNull
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

/**
 * Uses the platform info only to decide whether the walk setting may be read or written.
 */
class PPDMRepository(
    private val platformInfo: PlatformInfo
) : DMRepository, CoroutineScope {

    /**
     * This one job is the parent context for every channel opened by the listen methods.
     */
    private val _job: CompletableJob = Job()

    /**
     * Combines the repository's job with the background dispatcher, so listening work does not run
     * on the caller's dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = _job + Dispatchers.backgroundDispatcher

    /**
     * Reads SQLManager.database on each access, so whatever database SQLManager holds at call time
     * is the one used.
     */
    internal val database: Database
        get() = SQLManager.database

    private val settings: Settings
        get() = SettingsManager.settings

    override suspend fun getAll(): List<DMCompletedSession> =
        database.dMCompletedSessionQueries.getAll()
            .executeAsList()
            .toModel()

    /**
     * Each emitted list of rows is converted to models before it reaches the receiver.
     */
    override fun listenAll(): ReceiveChannel<List<DMCompletedSession>> =
        database.dMCompletedSessionQueries.getAll()
            .listenAsList(this)
            .map { it.toModel() }

    override suspend fun get(id: String): DMCompletedSession? =
        database.dMCompletedSessionQueries.get(id)
            .executeAsOneOrNull()
            ?.toModel()

    /**
     * A missing id gives a null element on the channel, not an error.
     */
    override fun listen(id: String): ReceiveChannel<DMCompletedSession?> =
        database.dMCompletedSessionQueries.get(id)
            .listenAsOneOrNull(this)
            .map { it?.toModel() }

    /**
     * Sessions whose ids have no row are simply absent from the result, so it can be shorter than
     * ids.
     */
    override suspend fun get(ids: List<String>): List<DMCompletedSession> =
        database.dMCompletedSessionQueries.getWhereIdIn(ids)
            .executeAsList()
            .map { it.toModel() }

    override fun listen(ids: List<String>): ReceiveChannel<List<DMCompletedSession>> =
        database.dMCompletedSessionQueries.getWhereIdIn(ids)
            .listenAsList(this)
            .map { it.toModel() }

    override suspend fun getBetween(start: ZonedDateTime, end: ZonedDateTime): List<DMCompletedSession> =
        database.dMCompletedSessionQueries.getBetween(start, end)
            .executeAsList()
            .toModel()

    override fun listenBetween(
        start: ZonedDateTime,
        end: ZonedDateTime
    ): ReceiveChannel<List<DMCompletedSession>> =
        database.dMCompletedSessionQueries.getBetween(start, end)
            .listenAsList(this)
            .map { it.toModel() }

    /**
     * Fetches the sessions that the query treats as not yet claimed, which claim below can change.
     */
    override suspend fun getUnclaimed(): List<DMCompletedSession> =
        database.dMCompletedSessionQueries.getUnclamied()
            .executeAsList()
            .toModel()

    override fun listenUnclaimed(): ReceiveChannel<List<DMCompletedSession>> =
        database.dMCompletedSessionQueries.getUnclamied()
            .listenAsList(this)
            .map { it.toModel() }

    /**
     * Writes every field of the model in the same order as toModel reads them back, so a new
     * column must be added in both places.
     */
    override suspend fun save(session: DMCompletedSession) {
        database.dMCompletedSessionQueries.insert(
            session.id,
            session.locations,
            session.distractions,
            session.points,
            session.distractedDuration,
            session.duration,
            session.start,
            session.end,
            session.startCity,
            session.endCity,
            session.claimed
        )
    }

    /**
     * Runs a separate transaction for each id, so a failure part way keeps the claims before it,
     * and an empty list does nothing.
     */
    override suspend fun claim(ids: List<String>) {
        ids.forEach { id ->
            database.transaction {
                database.dMCompletedSessionQueries.claim(id)
            }
        }
    }

    // The walk setting is only honored in debug builds.
    override var useWalk: Boolean
        get() = if (platformInfo.isDebug) {
            // An unset value counts as false.
            settings.getBoolean(Keys.useWalk) ?: false
        } else {
            false
        }

        set(useWalk) {
            // In release builds this does nothing, so the stored value is never written and the
            // getter keeps returning false.
            if (platformInfo.isDebug) {
                settings.edit {
                    putBoolean(Keys.useWalk, useWalk)
                }
            }
        }

    /**
     * Holds the settings key for the walk flag.
     */
    object Keys {
        const val useWalk = "com.fenbetor.lib.dm.repo.useWalk"
    }
}

/**
 * Copies each column into the model field of the same name.
 */
private fun SQLDMCompletedSession.toModel() = DMCompletedSession(
    id = id,
    locations = locations,
    distractions = distractions,
    points = points,
    distractedDuration = distractedDuration,
    duration = duration,
    start = start,
    end = end,
    startCity = startCity,
    endCity = endCity,
    claimed = claimed
)

private fun List<SQLDMCompletedSession>.toModel() =
    map { it.toModel() }
