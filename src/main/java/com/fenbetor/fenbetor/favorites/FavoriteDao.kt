/*
 * Room access to the favorites table, keyed by company_id: insert, delete by company, fetch one,
 * and list all ordered by timestamp, either once or as a Flowable that Room re-emits when the
 * table changes.
 */
package com.fenbetor.fenbetor.favorites

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import io.reactivex.Flowable

@Dao
interface FavoriteDao {
    @Insert
    fun add(favorite: FavoriteEntity)

    @Query("SELECT * FROM favorites ORDER BY timestamp")
    fun rxGetAll(): Flowable<List<FavoriteEntity>>

    @Query("SELECT * FROM favorites ORDER BY timestamp")
    fun getAll(): List<FavoriteEntity>

    @Query("SELECT * FROM favorites WHERE company_id = :companyId ")
    fun get(companyId: Int): FavoriteEntity

    @Query("DELETE FROM favorites WHERE company_id = :companyId ")
    fun remove(companyId: Int)
}
