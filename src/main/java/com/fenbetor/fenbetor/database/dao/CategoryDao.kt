/*
 * Room access to the categories table, with blocking and Flowable variants of the reads. Inserts
 * ignore rows whose key already exists, so re-inserting a category keeps the stored copy and
 * update is needed to change it. Visibility is a hide flag of 0 or 1: show and hideEmpty flip it
 * for the given ids, and the visible queries return unhidden rows ordered by sort.
 */
package com.fenbetor.fenbetor.database.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.fenbetor.fenbetor.database.entities.CategoryEntity

import io.reactivex.Flowable

@Dao
interface CategoryDao {
    @Query("DELETE FROM categories")
    fun clear()

    /**
     * Nulls cached_at for one category and leaves its other columns intact.
     */
    @Query("UPDATE categories SET cached_at = null WHERE id = :id")
    fun clearCachedAt( id:Int)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg categories: CategoryEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(categories: List<CategoryEntity>)

    @Query("SELECT * FROM categories ORDER BY sort")
    fun rxGetAll(): Flowable<List<CategoryEntity>>

    /**
     * Unlike rxGetAll, this has no ORDER BY, so the query does not define the row order.
     */
    @Query("SELECT * FROM categories")
    fun getAll(): List<CategoryEntity>

    @Query ("Select * FROM categories WHERE id = :id")
    fun rxGetBy( id:Int) : Flowable<CategoryEntity>

    @Query ("Select * FROM categories WHERE id = :id")
    fun getBy( id:Int) : CategoryEntity

    @Query ("Select * FROM categories WHERE hide = 0 ORDER BY sort")
    fun rxGetVisible() : Flowable<List<CategoryEntity>>

    @Query ("Select * FROM categories WHERE hide = 0 ORDER BY sort")
    fun getVisible() : List<CategoryEntity>

    @Query ("SELECT count (*) FROM categories ")
    fun count() : Int

    @Update
    fun update( vararg categories:CategoryEntity)

    @Update
    fun update( categories: List<CategoryEntity>)

    @Delete
    fun delete( category:CategoryEntity)

    @Delete
    fun delete( categories: List<CategoryEntity>)

    @Query ("UPDATE categories SET hide = 0 WHERE hide = 1 AND id IN (:visible) ")
    fun show( visible:List<Int>)

    @Query ("UPDATE categories SET hide = 1 WHERE hide = 0 AND id IN (:hidden) ")
    fun hideEmpty( hidden:List<Int>)
}
