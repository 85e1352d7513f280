package com.fenbetor.fenbetor.search.recentSearch

import android.app.Application
import com.fenbetor.fenbetor.search.SearchResult
import com.fenbetor.fenbetor.search.viewModel.SearchDisplayType
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.testing.bootAppComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Recent searches: the search screen lists the three newest distinct queries, newest first, and
 * a repeated query moves to the top instead of showing twice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentSearchTest {

    @Test
    fun theThreeNewestDistinctQueriesAreListedNewestFirst() {
        val app = bootAppComponent("http://localhost:1")
        val repository = RecentSearchRepository(app.database)

        listOf("pizza", "coffee", "books", "tacos", "coffee").forEach {
            repository.insertSearchQuery(it)
            // Waiting after each insert keeps them in order, so each query's recency follows the
            // list.
            DispatchQueue.GlobalQueue.dispatchBarrierSync { }
        }

        // The repeated "coffee" moves to the top, and "pizza", the fourth newest distinct query,
        // drops off.
        assertEquals(listOf("coffee", "tacos", "books").map { SearchResult(-1, "", "", it, 0, SearchDisplayType.Recent) },
                repository.getRecentSearches().blockingFirst())
    }
}
