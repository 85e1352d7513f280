/*
 * Room data access for the userSchools table. It reuses the SQL constants in Requests for its
 * blocking and Flowable reads, and adds single and batch insert, delete and update.
 */
package com.fenbetor.schools.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.fenbetor.schools.db.entities.UserSchoolEntity
import io.reactivex.Flowable

@Dao
interface UserSchoolDao {

    /**
     * This is a blocking query, so under Room's default settings it must run off the main thread.
     */
    @Query(Requests.getAll)
    fun getAll(): MutableList<UserSchoolEntity>

    /**
     * Returns null when no row has the given id.
     */
    @Query(Requests.get)
    fun get(id: Int): UserSchoolEntity?

    @Query(Requests.getAll)
    fun rxGetAll(): Flowable<List<UserSchoolEntity>>

    /**
     * Returns a list instead of a single entity, so a missing id arrives as an empty list. Room's
     * Flowable of a single entity emits nothing when no row matches.
     */
    @Query(Requests.get)
    fun rxGet(id: Int): Flowable<List<UserSchoolEntity>>

    /**
     * Uses the default ABORT strategy, so inserting an id that already exists throws.
     */
    @Insert
    fun insert(school: UserSchoolEntity)

    @Insert
    fun insert(schools: List<UserSchoolEntity>)

    @Delete
    fun delete(school: UserSchoolEntity)

    @Delete
    fun delete(schools: List<UserSchoolEntity>)

    @Update
    fun update(school: UserSchoolEntity)

    @Update
    fun update(schools: List<UserSchoolEntity>)
}
