/*
 * Room access to company_category_pivot, which links companies to categories. Inserts use Room's
 * default ABORT strategy, so a duplicate key makes the insert fail. clearFor and getAllFor work on
 * one category. The company and branch orphan cleanups read this table, so pivots must be
 * rewritten before those cleanups run.
 */
package com.fenbetor.fenbetor.database.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.fenbetor.fenbetor.database.entities.CompanyCategoryPivotEntity

@Dao
interface CompanyCategoryPivotDao {
    
   @Query ("DELETE FROM company_category_pivot")
    fun clear()

    @Query ("DELETE FROM company_category_pivot WHERE category_id = :categoryId")
    /**
     * Removes only the links and leaves companies in place until the orphan cleanups run.
     */
    fun clearFor( categoryId:Int)

    @Insert
    fun insertPivot(vararg pivots: CompanyCategoryPivotEntity)

    @Insert
    fun insertPivot(pivots: List<CompanyCategoryPivotEntity>)

    @Query("SELECT * FROM company_category_pivot")
    fun getAll(): List<CompanyCategoryPivotEntity>

    @Query ("SELECT * FROM company_category_pivot WHERE category_id = :categoryId")
    fun getAllFor( categoryId:Int): List<CompanyCategoryPivotEntity>


    @Update
    fun updatePivot(vararg pivots:CompanyCategoryPivotEntity)

    @Delete
    fun deletePivot( vararg pivots: CompanyCategoryPivotEntity)

    @Delete
    fun deletePivot( pivots: List<CompanyCategoryPivotEntity>)
}
