/*
 * Contract for saving a search query and observing recent searches as SearchResult lists.
 */
package com.fenbetor.fenbetor.search.recentSearch

import com.fenbetor.fenbetor.search.SearchResult
import io.reactivex.Flowable

interface RecentSearchRepositoryInterface{

    fun insertSearchQuery(search: String)

    fun getRecentSearches(): Flowable<List<SearchResult>>

}
