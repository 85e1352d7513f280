/*
 * Room DAO over two tables: CampusSession, whose first row (LIMIT 1) is read as the current
 * session, and CompletedCampusSession, read by id or by rows whose shown or synced flag is 0.
 * Every read has a Flowable variant, which Room re-emits when its table changes, and a synchronous
 * variant.
 */
package com.fenbetor.fenbetor.earning.campus.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import io.reactivex.Flowable

@Dao
interface CampusDao {

    /**
     * A list is returned so that an empty table still emits, as an empty list; callers take the
     * first element, if any.
     */
    @Query("SELECT * FROM CampusSession LIMIT 1")
    fun rxGetCurrentSession(): Flowable<List<CampusSessionEntity>>

    @Query("SELECT * FROM CompletedCampusSession WHERE id = :id")
    fun rxGetCompleted(id: String): Flowable<List<CompletedCampusSessionEntity?>>

    @Query("SELECT * FROM CompletedCampusSession WHERE synced = 0")
    fun rxGetNeedsSync(): Flowable<List<CompletedCampusSessionEntity>>

    @Query("SELECT * FROM CompletedCampusSession WHERE shown = 0")
    fun rxGetNeedsShown(): Flowable<List<CompletedCampusSessionEntity>>

    @Query("SELECT * FROM CompletedCampusSession WHERE synced = 0")
    fun getNeedsSync(): List<CompletedCampusSessionEntity>

    @Query("SELECT * FROM CampusSession LIMIT 1")
    fun getCurrentSession(): CampusSessionEntity?

    @Query("SELECT * FROM CompletedCampusSession WHERE id = :id")
    fun getCompleted(id: String): CompletedCampusSessionEntity?

    @Query("SELECT * FROM CompletedCampusSession WHERE shown = 0")
    fun getNeedsShown(): List<CompletedCampusSessionEntity>

    /**
     * Room's default conflict strategy for Insert is ABORT, so inserting an id that already exists
     * throws.
     */
    @Insert
    fun saveCurrent(session: CampusSessionEntity)

    @Insert
    fun saveCompleted(session: CompletedCampusSessionEntity)

    /**
     * Once shown is 1, the row drops out of both shown = 0 queries, so rxGetNeedsShown re-emits
     * without it.
     */
    @Query("UPDATE CompletedCampusSession SET shown = 1 WHERE id = :id")
    fun setShown(id: String)

    @Query("UPDATE CompletedCampusSession SET synced = 1 WHERE id = :id")
    fun setSynced(id: String)

    /**
     * Deletes every row, not just the one that LIMIT 1 returns.
     */
    @Query("DELETE FROM CampusSession")
    fun removeCurrent()
}
