/*
 * Room data access for the recent_searches table: it reads the latest distinct queries as a stream
 * and inserts new rows.
 */
package com.fenbetor.fenbetor.search.recentSearch

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.fenbetor.fenbetor.database.entities.RecentSearchEntity
import io.reactivex.Flowable

@Dao
interface RecentSearchDao {

    /**
     * Emits up to three distinct query strings, ordered by id descending, and emits again when the
     * table changes.
     */
    @Query("SELECT DISTINCT query FROM recent_searches ORDER BY id DESC LIMIT 3")
    fun getRecentSearches(): Flowable<List<String>>

    /**
     * With IGNORE, a row whose key conflicts is skipped rather than replaced; update below is
     * declared the same way.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(search: RecentSearchEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun update(search: RecentSearchEntity)

}
