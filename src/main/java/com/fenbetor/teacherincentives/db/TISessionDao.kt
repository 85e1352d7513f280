/*
 * Room DAO over TISessions: reads return rows not yet shown or not yet synced, and the updates
 * change one row's shown or synced column, matched by id.
 */
package com.fenbetor.teacherincentives.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import io.reactivex.Flowable

@Dao
interface TISessionDao {
    @Query(Queries.getId)
    fun get(id: String): com.fenbetor.teacherincentives.db.TISessionEntity?

    @Query(Queries.needsShown)
    fun getNeedsShown(): List<TISessionEntity>

    /**
     * Same query as getNeedsShown, but the Flowable emits the list again whenever the table
     * changes.
     */
    @Query(Queries.needsShown)
    fun listenNeedsShown(): Flowable<List<TISessionEntity>>

    @Query(Queries.setShown)
    fun setShown(id: String)

    @Query(Queries.needsSync)
    fun getNeedsSync(): List<TISessionEntity>

    @Query(Queries.needsSync)
    fun listenNeedsSync(): Flowable<List<TISessionEntity>>

    @Query(Queries.setSynced)
    fun setSynced(id: String)

    @Query(Queries.setFailedSync)
    fun setFailedSync(id: String)

    @Query(Queries.setSyncing)
    fun setSyncing(id: String)

    @Insert
    fun save(session: TISessionEntity)
}
