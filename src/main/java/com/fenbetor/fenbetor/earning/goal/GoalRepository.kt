/*
 * Each lookup comes in two forms, a Flowable stream and a suspend call that returns a snapshot,
 * where null on the nullable calls means no result. Current-session streams emit Optional values.
 * saveCompleted returns a Boolean, and setSynced and setShown take the id of a completed session.
 */
package com.fenbetor.fenbetor.earning.goal

import com.fenbetor.fenbetor.earning.goal.models.CompletedGoalSession
import com.fenbetor.fenbetor.earning.goal.models.GoalSession
import com.fenbetor.fenbetor.system.Optional
import io.reactivex.Flowable

/**
 * Repository for goal session CRUD operations
 */
interface GoalRepository {
  fun rxGetNeedsShow(): Flowable<List<CompletedGoalSession>>
  suspend fun getNeedsShow(): List<CompletedGoalSession>?
  fun rxGetNeedsSync(): Flowable<List<CompletedGoalSession>>
  suspend fun getNeedsSync(): List<CompletedGoalSession>?
  fun rxGetCurrentSession(): Flowable<Optional<GoalSession>>
  suspend fun getCurrentSession(): GoalSession?
  suspend fun saveCurrent(session: GoalSession)
  suspend fun removeCurrent()
  fun rxGetCompleted(id: String): Flowable<Optional<CompletedGoalSession>>
  suspend fun getCompleted(id: String): CompletedGoalSession?
  suspend fun saveCompleted(session: CompletedGoalSession): Boolean
  suspend fun setSynced(id: String)
  suspend fun setShown(id: String)
}
