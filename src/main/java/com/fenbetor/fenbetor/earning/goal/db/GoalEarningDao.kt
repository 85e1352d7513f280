/*
 * Defines the Room queries for goal sessions: in-progress rows in GoalSession, which are read with
 * LIMIT 1, and finished rows in CompletedGoalSession. Each read has a blocking form and a Flowable
 * form that Room re-emits when the table changes. The Flowable gives an empty list rather than
 * null when nothing matches. Completed rows are selected by their shown and synced flags, which
 * setShown and setSynced set to 1 for one id.
 */
package com.fenbetor.fenbetor.earning.goal.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import io.reactivex.Flowable

@Dao
interface GoalEarningDao {
    @Query("SELECT * FROM GoalSession LIMIT 1")
    fun getCurrentSession() : GoalSessionEntity?

    @Query("SELECT * FROM GoalSession LIMIT 1")
    fun rxGetCurrentSession() : Flowable<List<GoalSessionEntity>>

    /**
     * Under Room's default abort conflict strategy, inserting an id that is already stored fails
     * instead of replacing the row.
     */
    @Insert
    fun saveCurrent(session: GoalSessionEntity)

    @Query("DELETE FROM GoalSession")
    fun removeCurrent()

    @Query("SELECT * FROM CompletedGoalSession WHERE id = :id")
    fun getCompleted(id: String) : CompletedGoalSessionEntity?

    @Query("SELECT * FROM CompletedGoalSession WHERE id = :id")
    fun rxGetCompleted(id: String) : Flowable<List<CompletedGoalSessionEntity>>

    @Insert
    fun saveCompleted(session: CompletedGoalSessionEntity)

    @Query("SELECT * FROM CompletedGoalSession WHERE shown = 0")
    fun getNeedsShown() : List<CompletedGoalSessionEntity>

    @Query("SELECT * FROM CompletedGoalSession WHERE shown = 0")
    fun rxGetNeedsShown() : Flowable<List<CompletedGoalSessionEntity>>

    @Query("UPDATE CompletedGoalSession SET shown = 1 WHERE id = :id")
    fun setShown(id: String)

    @Query("SELECT * FROM CompletedGoalSession WHERE synced = 0")
    fun getNeedsSync() : List<CompletedGoalSessionEntity>

    @Query("SELECT * FROM CompletedGoalSession WHERE synced = 0")
    fun rxGetNeedsSync() : Flowable<List<CompletedGoalSessionEntity>>

    @Query("UPDATE CompletedGoalSession SET synced = 1 WHERE id = :id")
    fun setSynced(id: String)
}
