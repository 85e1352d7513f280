/*
 * Reads and writes goal sessions through the database's goalEarningDao, turning stored entities
 * into models on reads and models into entities on writes. Each query has two forms: a suspending
 * one that runs once on the IO dispatcher, and an Rx one that maps every emission of the DAO's
 * Flowable. Writes also run on the IO dispatcher. They catch any Throwable and log it to the error
 * tracker instead of rethrowing it, so callers never see write failures. saveCompleted is the only
 * write that reports an outcome.
 */
package com.fenbetor.fenbetor.earning.goal.impl

import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.earning.goal.GoalRepository
import com.fenbetor.fenbetor.earning.goal.db.CompletedGoalSessionEntity
import com.fenbetor.fenbetor.earning.goal.db.GoalSessionEntity
import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession
import com.fenbetor.fenbetor.earning.goal.models.GoalSession
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.system.Optional
import io.reactivex.Flowable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DBGoalRepository @Inject constructor(
    @param:Disk private val database: PPDatabase,
    private val errorTracker: ErrorTracker
) : GoalRepository {

    /**
     * Returns null when the DAO finds no current session. Because of the IO dispatcher, callers
     * may call this from any coroutine context.
     */
    override suspend fun getCurrentSession(): GoalSession? {
        return withContext(Dispatchers.IO) {
            database.goalEarningDao().getCurrentSession()?.toModel()
        }
    }

    /**
     * The DAO stream emits a list on each change. An empty list becomes an empty Optional, because
     * a Flowable cannot emit null. Otherwise only the first entry is mapped and any others are
     * ignored.
     */
    override fun rxGetCurrentSession(): Flowable<Optional<GoalSession>> {
        return database
            .goalEarningDao()
            .rxGetCurrentSession()
            .map {
                Optional(
                    if (it.isEmpty()) {
                        null
                    } else {
                        it.first().toModel()
                    }
                )
            }
    }

    override suspend fun getNeedsSync(): List<CompletedGoalSession> {
        return withContext(Dispatchers.IO) {
            database.goalEarningDao().getNeedsSync().map { it.toModel() }
        }
    }

    /**
     * The Rx forms switch no threads here, so work runs on whatever scheduler the DAO's Flowable
     * and the subscriber use.
     */
    override fun rxGetNeedsSync(): Flowable<List<CompletedGoalSession>> {
        return database
            .goalEarningDao()
            .rxGetNeedsSync()
            .map {
                it.map { session -> session.toModel() }
            }
    }

    override suspend fun getNeedsShow(): List<CompletedGoalSession> {
        return withContext(Dispatchers.IO) {
            database.goalEarningDao().getNeedsShown().map { it.toModel() }
        }
    }

    override fun rxGetNeedsShow(): Flowable<List<CompletedGoalSession>> {
        return database
            .goalEarningDao()
            .rxGetNeedsShown()
            .map {
                it.map { session -> session.toModel() }
            }
    }

    override suspend fun getCompleted(id: String): CompletedGoalSession? {
        return withContext(Dispatchers.IO) {
            database.goalEarningDao().getCompleted(id)?.toModel()
        }
    }

    /**
     * A list with no entry for the id yields an empty Optional, and a list with entries yields the
     * first one.
     */
    override fun rxGetCompleted(id: String): Flowable<Optional<CompletedGoalSession>> {
        return database
            .goalEarningDao()
            .rxGetCompleted(id)
            .map { list ->
                Optional(list.firstOrNull()?.toModel())
            }
    }

    override suspend fun saveCurrent(session: GoalSession) {
        withContext(Dispatchers.IO) {
            try {
                val sessionEntity = GoalSessionEntity.from(session)
                // The existing current session is deleted before the insert. If saveCurrent then
                // throws, the old session is already gone and the error is only logged.
                database.goalEarningDao().removeCurrent()
                database.goalEarningDao().saveCurrent(sessionEntity)
            } catch (th: Throwable) {
                errorTracker.logHandled(th)
            }
        }
    }

    override suspend fun removeCurrent() {
        withContext(Dispatchers.IO) {
            try {
                database.goalEarningDao().removeCurrent()
            } catch (th: Throwable) {
                errorTracker.logHandled(th)
            }
        }
    }

    /**
     * Returns true only when no completed session with this id is stored and the insert does not
     * throw. For example, saving id "a" twice gives true and then false, and the second call
     * leaves the stored row untouched. Any error is logged and also returns false.
     */
    override suspend fun saveCompleted(session: CompletedGoalSession): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val sessionEntity = CompletedGoalSessionEntity.from(session)
                // Check if exists first
                if (database.goalEarningDao().getCompleted(session.id) == null) {
                    database.goalEarningDao().saveCompleted(sessionEntity)
                    true
                } else {
                    false
                }
            } catch (th: Throwable) {
                errorTracker.logHandled(th)
                false
            }
        }
    }

    /**
     * Any failure is logged and swallowed, so a caller cannot tell whether the session was marked
     * as shown.
     */
    override suspend fun setShown(id: String) {
        withContext(Dispatchers.IO) {
            try {
                database.goalEarningDao().setShown(id)
            } catch (th: Throwable) {
                errorTracker.logHandled(th)
            }
        }
    }

    /**
     * Like setShown, errors are only logged, so a failed update leaves the session as it was with
     * no signal to the caller.
     */
    override suspend fun setSynced(id: String) {
        withContext(Dispatchers.IO) {
            try {
                database.goalEarningDao().setSynced(id)
            } catch (th: Throwable) {
                errorTracker.logHandled(th)
            }
        }
    }
}
