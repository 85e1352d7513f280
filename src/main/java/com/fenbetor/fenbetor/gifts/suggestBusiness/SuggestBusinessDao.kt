/*
 * Room access to the suggested_businesses table: a batch insert that skips rows whose key already
 * exists, and a name search returned as a Flowable that re-emits when the table changes.
 */
package com.fenbetor.fenbetor.gifts.suggestBusiness

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Flowable

@Dao
interface SuggestBusinessDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(businesses: List<SuggestBusinessEntity>)

    /**
     * The query is wrapped in % on both sides, so "cafe" matches any name that contains it.
     */
    @Query(value = "SELECT * FROM suggested_businesses WHERE name LIKE '%' || :query || '%'")
    fun rxSearchBusiness(query: String): Flowable<List<SuggestBusinessEntity>>
}
