/*
 * Room access for completed sessions: inserts one entity, or fetches one by id, giving null when
 * no row matches.
 */
package com.fenbetor.fenbetor.earning.auto.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

@Dao
interface AutoEarningDao {
    @Insert
    fun saveCompleted(session: CompletedAutoEarningSessionEntity)

    @Query(Queries.getId)
    fun getCompleted(id: String): CompletedAutoEarningSessionEntity?
}
