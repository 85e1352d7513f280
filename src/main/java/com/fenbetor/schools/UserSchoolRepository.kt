/*
 * Defines storage access for the user's schools. It offers RxJava streams and suspending calls
 * that read all schools or one by id, plus insert, delete, update and insertOrUpdate.
 */
package com.fenbetor.schools

import com.fenbetor.fenbetor.system.Optional
import com.fenbetor.schools.models.UserSchool
import io.reactivex.Flowable

interface UserSchoolRepository {
    fun rxGetAll(): Flowable<List<UserSchool>>
    /**
     * Emits Optional so that a missing id can be signalled without a null item.
     */
    fun rxGet(id: Int): Flowable<Optional<UserSchool>>
    suspend fun getAll(): List<UserSchool>
    suspend fun get(id: Int): UserSchool?
    suspend fun insert(school: UserSchool)
    suspend fun insert(schools: List<UserSchool>)
    suspend fun delete(school: UserSchool)
    suspend fun delete(schools: List<UserSchool>)
    suspend fun update(school: UserSchool)
    suspend fun update(schools: List<UserSchool>)
    suspend fun insertOrUpdate(school: UserSchool)
}
