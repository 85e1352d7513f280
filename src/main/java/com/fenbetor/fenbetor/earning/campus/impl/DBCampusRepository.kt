/*
 * Exposes stored campus sessions through the campus DAO of the disk database and converts each
 * entity row to its model. Suspend methods run their DAO calls on the IO dispatcher and return
 * plain values, while the rx variants map the DAO's Flowable streams to models. Write methods
 * catch any Throwable, pass it to the error tracker and return normally. Completing a session
 * clears the current one first, so the completed path ends the active session.
 */
package com.fenbetor.fenbetor.earning.campus.impl

import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.earning.campus.CampusRepository
import com.fenbetor.fenbetor.earning.campus.db.CampusSessionEntity
import com.fenbetor.fenbetor.earning.campus.db.CompletedCampusSessionEntity
import com.fenbetor.fenbetor.earning.campus.models.CampusSession
import com.fenbetor.fenbetor.earning.campus.models.CompletedCampusSession
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.system.Optional
import io.reactivex.Flowable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DBCampusRepository @Inject constructor(
    @Disk private val database: PPDatabase,
    private val errorTracker: ErrorTracker
) : CampusRepository {

    override suspend fun getCurrentSession(): CampusSession? = withContext(Dispatchers.IO){
        database.campusDao().getCurrentSession()?.toModel()
    }

    override fun rxGetCurrentSession(): Flowable<Optional<CampusSession>> {
        return database.campusDao().rxGetCurrentSession().map {
            // An empty result becomes Optional(null); when rows exist only the first is used, so a
            // two-row list yields the model of row 0.
            if (it.isEmpty()) Optional(null)
            else Optional(it[0].toModel())
        }
    }


    override suspend fun getNeedsSync(): List<CompletedCampusSession> = withContext(Dispatchers.IO){
        database.campusDao().getNeedsSync().map {
            it.toModel()
        }
    }

    override fun rxGetNeedsSync(): Flowable<List<CompletedCampusSession>> {
        return database.campusDao().rxGetNeedsSync().map {
            it.map { it.toModel() }
        }
    }

    override suspend fun getNeedsShown(): List<CompletedCampusSession> = withContext(Dispatchers.IO) {
        database.campusDao().getNeedsShown().map { it.toModel() }
    }

    override fun rxGetNeedsShown(): Flowable<List<CompletedCampusSession>> {
        return database.campusDao().rxGetNeedsShown().map {
            it.map { it.toModel() }
        }
    }

    override suspend fun getCompleted(id: String): CompletedCampusSession? = withContext(Dispatchers.IO) {
        database.campusDao().getCompleted(id)?.toModel()
    }

    override fun rxGetCompleted(id: String): Flowable<Optional<CompletedCampusSession>> {
        return database.campusDao().rxGetCompleted(id).map {
            // An empty list gives Optional(null) instead of an exception, because firstOrNull
            // returns null and the safe call skips toModel.
            Optional(it.firstOrNull().let { it?.toModel() })
        }
    }

    override suspend fun saveCurrent(session: CampusSession) {
        withContext(Dispatchers.IO) {
            try {
                val sessionEntity = CampusSessionEntity.from(session)
                database.campusDao().saveCurrent(sessionEntity)
            } catch (thr: Throwable) {
                // A failed save is only logged, so callers cannot tell it from success.
                errorTracker.logHandled(thr)
            }
        }
    }

    override suspend fun saveCompleted(session: CompletedCampusSession): Boolean = withContext(Dispatchers.IO) {
        try {
            val entity = CompletedCampusSessionEntity.from(session)
            // The current session is cleared before the duplicate check, so even a call that
            // returns false for an id already completed has removed it.
            database.campusDao().removeCurrent()
            // Returns true only when this call inserted the row; a second call with the same id
            // finds the first row and returns false.
            if (database.campusDao().getCompleted(session.id) == null) {
                database.campusDao().saveCompleted(entity)
                return@withContext true
            } else {
                return@withContext false
            }
        } catch (thr: Throwable) {
            errorTracker.logHandled(thr)
            // Returns false when conversion, removal or insert throws; if the insert throws, the
            // current session may already be gone.
            return@withContext false
        }
    }

    override suspend fun removeCurrent() {
        withContext(Dispatchers.IO) {
            try {
                database.campusDao().removeCurrent()
            } catch (thr: Throwable) {
                // Errors are logged and the call still returns normally.
                errorTracker.logHandled(thr)
            }
        }
    }

    override suspend fun setShown(id: String) {
        withContext(Dispatchers.IO) {
            try {
                // A failure to flag the row is logged only, so the session stays in the
                // needs-shown results.
                database.campusDao().setShown(id)
            } catch (thr: Throwable) {
                errorTracker.logHandled(thr)
            }
        }
    }

    override suspend fun setSynced(id: String) {
        withContext(Dispatchers.IO) {
            try {
                // A failure is logged only, so the session stays in the needs-sync results for a
                // later attempt.
                database.campusDao().setSynced(id)
            } catch (thr: Throwable) {
                errorTracker.logHandled(thr)
            }
        }
    }

}
