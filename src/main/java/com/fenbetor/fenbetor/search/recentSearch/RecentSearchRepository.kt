/*
 * Stores typed search queries and exposes recent ones as SearchResult rows. Inserts stamp the
 * current time and write on a background queue. Reads map the DAO's query-string stream into
 * display results.
 */
package com.fenbetor.fenbetor.search.recentSearch

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.di.qualifiers.Disk
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.fenbetor.database.database.PPDatabase
import com.fenbetor.fenbetor.database.entities.RecentSearchEntity
import com.fenbetor.fenbetor.search.SearchResult
import com.fenbetor.fenbetor.search.viewModel.SearchDisplayType
import io.reactivex.Flowable
import javax.inject.Inject

class RecentSearchRepository @Inject constructor(
        @Disk private val database: PPDatabase
): RecentSearchRepositoryInterface {


    override fun insertSearchQuery(search: String) {
        val entity = RecentSearchEntity().also {
            it.query = search
            // The timestamp is taken on the calling thread when the call is made, not when the
            // write runs.
            it.timestamp = Clock.now().timestamp
        }
        // The write is fire-and-forget: the caller gets no completion or error signal.
        DispatchQueue.GlobalQueue.dispatchAsync {
            database.recentSearchDao().insert(entity)
        }
    }

    /**
     * Each emission of the DAO stream is mapped, so new inserts reach subscribers as fresh lists.
     */
    override fun getRecentSearches(): Flowable<List<SearchResult>> {
        return database.recentSearchDao().getRecentSearches().map { queryList ->
            queryList.map {
                // Only the query string is real data; the other fields are fixed, and
                // SearchDisplayType.Recent marks the row type.
                SearchResult(
                    -1,
                    "",
                    "",
                    it,
                    0,
                    SearchDisplayType.Recent
                )
            }
        }
    }


}
