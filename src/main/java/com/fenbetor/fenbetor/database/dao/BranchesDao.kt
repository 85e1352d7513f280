/*
 * Room data access for the branches table, keyed by company_id. Each read comes in a blocking form
 * and an rx form returning a Flowable, which Room re-emits whenever the table changes. Writes
 * replace rows on conflict. deleteOrphaned prunes branches whose company has no category pivot
 * row, so the pivot table must be filled before it runs.
 */
package com.fenbetor.fenbetor.database.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.fenbetor.fenbetor.database.entities.BranchesEntity

import io.reactivex.Flowable

@Dao
interface BranchesDao {
    @Query("DELETE FROM branches")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg branches: BranchesEntity)

    @Query("SELECT * FROM branches")
    fun rxGetAll(): Flowable<List<BranchesEntity>>

    @Query("SELECT * FROM branches")
    fun getAll(): List<BranchesEntity>

    @Query ("SELECT * FROM branches WHERE company_id = :id")
    /**
     * Single-row form of the company_id query; if several branches share the company, Room returns
     * only the first matching row.
     */
    fun rxGetBy(id: Int): Flowable<BranchesEntity>

    @Query ("SELECT * FROM branches WHERE company_id = :id")
    fun getBy(id: Int): BranchesEntity

    @Query("SELECT * FROM branches WHERE company_id = :id")
    fun rxGetBranchesBy(id: Int): Flowable<List<BranchesEntity>>

    @Query("SELECT * FROM branches WHERE company_id = :id")
    fun getBranchesBy(id: Int): List<BranchesEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(branches: List<BranchesEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg branch: BranchesEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(branches: List<BranchesEntity>)

    @Delete
    fun delete(branch: BranchesEntity)

    @Delete
    fun delete(branches: List<BranchesEntity>)

    @Query("DELETE FROM branches WHERE company_id NOT IN (SELECT company_id FROM company_category_pivot)")
    fun deleteOrphaned()
}
