/*
 * Stores and reads UserSchool models as UserSchoolEntity rows through the database's
 * userSchoolDao, converting with UserSchoolEntity.from on the way in and toModel on the way out.
 * Suspend methods run each DAO call on Dispatchers.IO. The rx methods return the DAO's Flowables,
 * mapped to models, with no thread switch here. Only insertOrUpdate catches errors; the other
 * methods let DAO exceptions reach the caller.
 */
package com.fenbetor.schools.impl

import android.database.sqlite.SQLiteConstraintException
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.system.Optional
import com.fenbetor.schools.UserSchoolRepository
import com.fenbetor.schools.db.entities.UserSchoolEntity
import com.fenbetor.schools.models.UserSchool
import io.reactivex.Flowable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DBUserSchoolRepository @Inject constructor(@Disk private val database: PPDatabase,
        private val errorTracker: ErrorTracker): UserSchoolRepository {

    override suspend fun getAll(): List<UserSchool> {
        return withContext(Dispatchers.IO) { database.userSchoolDao().getAll().map(UserSchoolEntity::toModel) }
    }

    override fun rxGetAll(): Flowable<List<UserSchool>> {
        // Each list the DAO emits is converted element by element, so an empty table emits an
        // empty list.
        return database.userSchoolDao().rxGetAll()
                .map { it.map(UserSchoolEntity::toModel) }
    }

    override suspend fun get(id: Int): UserSchool? {
        return withContext(Dispatchers.IO) { database.userSchoolDao().get(id)?.toModel() }
    }

    override fun rxGet(id: Int): Flowable<Optional<UserSchool>> {
        // The DAO's list becomes its first element or null; an empty list emits Optional(null),
        // and any rows after the first are dropped.
        return database.userSchoolDao().rxGet(id)
                .map { Optional(it.map(UserSchoolEntity::toModel).firstOrNull()) }
    }

    override suspend fun insert(school: UserSchool) {
        withContext(Dispatchers.IO) { database.userSchoolDao().insert(UserSchoolEntity.from(school)) }
    }

    override suspend fun insert(schools: List<UserSchool>) {
        withContext(Dispatchers.IO) { database.userSchoolDao().insert(schools.map { UserSchoolEntity.from(it) }) }
    }

    override suspend fun update(school: UserSchool) {
        withContext(Dispatchers.IO) { database.userSchoolDao().update(UserSchoolEntity.from(school)) }
    }

    override suspend fun update(schools: List<UserSchool>) {
        withContext(Dispatchers.IO) { database.userSchoolDao().update(schools.map { UserSchoolEntity.from(it) }) }
    }

    /**
     * Tries insert first and falls back to update only on a constraint violation. All failures go
     * to errorTracker, so this method returns normally even when nothing was written.
     */
    override suspend fun insertOrUpdate(school: UserSchool) {
        withContext(Dispatchers.IO) {
            val entity = UserSchoolEntity.from(school)
            try {
                database.userSchoolDao().insert(entity)
            } catch (e: Throwable) {
                // A constraint violation means the row already exists, so update it instead
                if (e is SQLiteConstraintException) {
                    // If the update also fails, that error is logged and swallowed.
                    try {
                        database.userSchoolDao().update(entity)
                    } catch (e: Throwable) {
                        errorTracker.logHandled(e)
                    }
                } else {
                    // Other errors are logged without retrying.
                    errorTracker.logHandled(e)
                }
            }
        }
    }

    override suspend fun delete(school: UserSchool) {
        withContext(Dispatchers.IO) { database.userSchoolDao().delete(UserSchoolEntity.from(school)) }
    }

    override suspend fun delete(schools: List<UserSchool>) {
        withContext(Dispatchers.IO) { database.userSchoolDao().delete(schools.map { UserSchoolEntity.from(it) }) }
    }
}
