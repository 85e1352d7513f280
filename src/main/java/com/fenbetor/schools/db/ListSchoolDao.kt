/*
 * Room data access for the listSchools table. It offers a blocking full read, a Flowable that
 * re-emits the table whenever it changes, and single or batch insert, delete and update of
 * ListSchoolEntity rows.
 */
package com.fenbetor.schools.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.fenbetor.schools.db.entities.ListSchoolEntity
import io.reactivex.Flowable

@Dao
interface ListSchoolDao {

    /**
     * This is a blocking query, so under Room's default settings it must run off the main thread.
     */
    @Query("SELECT * FROM listSchools")
    fun getSchools(): MutableList<ListSchoolEntity>


    @Query("SELECT * FROM listSchools")
    fun rxGetSchools(): Flowable<List<ListSchoolEntity>>

    @Insert
    fun insert(school: ListSchoolEntity)

    @Insert
    fun insert(schools: List<ListSchoolEntity>)

    @Delete
    fun delete(school: ListSchoolEntity)

    @Delete
    fun delete(schools: List<ListSchoolEntity>)

    @Update
    fun update(school: ListSchoolEntity)

    @Update
    fun update(schools: List<ListSchoolEntity>)
}
