/*
 * Drives a search screen by holding each piece of its state in a BehaviorProcessor, exposing it
 * both as LiveData and as a getter that reads the current value. A query runs company and coupon
 * searches. Their rows are zipped with fixed divider rows into one list and published. At
 * construction and after clearSearch, recent searches and trending companies are shown the same
 * way. Each finished search is saved to the recent-search repository and adds a JSON impression to
 * an in-memory list, which is posted to the server in one batch from onCleared.
 */
package com.fenbetor.fenbetor.search.viewModel

import android.arch.lifecycle.LiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.toLiveData
import com.fenbetor.fenbetor.gifts.model.CompanyModel
import com.fenbetor.fenbetor.gifts.model.CouponModel
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface
import com.fenbetor.fenbetor.search.SearchResult
import com.fenbetor.fenbetor.search.recentSearch.RecentSearchRepositoryInterface
import com.fenbetor.fenbetor.search.recentSearch.SearchLog
import com.fenbetor.fenbetor.services.server.RxServerService
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class PPSearchResultsViewModel @Inject constructor(
    private val companyRepository: CompanyRepositoryInterface,
    private val recentSearchRepository: RecentSearchRepositoryInterface,
    private val rxRoutes: RxServerService) : SearchResultsViewModel() {

  /**
   * Read only by loadSearchResults, which republishes it when non-empty and otherwise shows the
   * recent view; clearSearch resets it.
   */
  private var mResults: List<SearchResult> = ArrayList()
  /**
   * Coupon models from the latest coupon search, in row order, so getSelectedCoupon can index them
   * and composeSearchLog can count them.
   */
  private var mCoupons: List<CouponModel> = ArrayList()
  /**
   * Trending models from the latest composeTrending call, indexed by getSelectedTrending.
   */
  private var mTrending: List<CompanyModel> = ArrayList()
  /**
   * Gains one entry per completed search and is never trimmed, so onCleared posts every search
   * made during this view model's life.
   */
  private var mImpressions: MutableList<JsonObject> = ArrayList()
  /**
   * Holds only the current zip subscription; both list builders clear it first, so an older,
   * slower request is disposed and cannot publish over a newer list.
   */
  private val searchDisposables = CompositeDisposable()

  /**
   * Every processor is created with a default and only receives non-null lists or strings, which
   * is why the plain getters below can use !!.
   */
  private val _rxSearchQuery = BehaviorProcessor.createDefault("")
  override val rxSearchQuery: LiveData<String> = _rxSearchQuery.toLiveData()

  private val _rxSearchResults = BehaviorProcessor.createDefault<List<SearchResult>>(listOf())
  override val rxSearchResults: LiveData<List<SearchResult>> = _rxSearchResults.toLiveData()

  private val _rxCompanyList = BehaviorProcessor.createDefault<List<CompanyModel>>(listOf())
  override val rxCompanyList: LiveData<List<CompanyModel>> = _rxCompanyList.toLiveData()

  /**
   * Despite the name, this carries company models: getSelectedCoupon puts the single company that
   * owns the chosen coupon here.
   */
  private val _rxCouponsList = BehaviorProcessor.createDefault<List<CompanyModel>>(listOf())
  override val rxCouponsList: LiveData<List<CompanyModel>> = _rxCouponsList.toLiveData()

  private val _rxRecentList = BehaviorProcessor.createDefault<List<SearchResult>>(listOf())
  override val rxRecentList: LiveData<List<SearchResult>> = _rxRecentList.toLiveData()

  private val _rxTrendingList = BehaviorProcessor.createDefault<List<CompanyModel>>(listOf())
  override val rxTrendingList: LiveData<List<CompanyModel>> = _rxTrendingList.toLiveData()

  override val searchQuery: String
    get() = _rxSearchQuery.value!!

  override val searchResults: List<SearchResult>
    get() = _rxSearchResults.value!!

  override val companyList: List<CompanyModel>
    get() = _rxCompanyList.value!!

  override val couponsList: List<CompanyModel>
    get() = _rxCouponsList.value!!

  override val recentList: List<SearchResult>
    get() = _rxRecentList.value!!

  override val trendingList: List<CompanyModel>
    get() = _rxTrendingList.value!!

  /**
   * Starts true, before the first list has arrived.
   */
  private val _rxVisibleResults = BehaviorProcessor.createDefault(true)
  override val rxVisibleResults: LiveData<Boolean>
    get() = _rxVisibleResults.toLiveData()

  override val visibleResults: Boolean
    get() = _rxVisibleResults.value!!


  /**
   * mResults is empty at construction, so this opens on the recent and trending view.
   */
  init {
    loadSearchResults()
  }

  override fun commenceSearch(query: String) {
    searchDisposables.clear()
    // zip waits for one emission from each source and hands them over in list order, so r[0]..r[3]
    // below must follow this order. For example, 2 companies and 0 coupons give [Companies
    // divider, company, company], with the coupon header dropped.
    Flowable.zip(listOf(
      createCompanyHeader(),
      commenceCompanySearch(query),
      createCouponHeader(),
      commenceCouponSearch(query)
    ),
      Function<Array<Any>, List<SearchResult>> { r ->
        val companyHeader = r[0] as List<SearchResult>
        val companies = r[1] as List<SearchResult>
        val couponHeader = r[2] as List<SearchResult>
        val coupons = r[3] as List<SearchResult>

        val results = listOf<SearchResult>().toMutableList()
        // A section's divider is added only when that section has rows, so an empty search
        // publishes an empty list.
        if (companies.isNotEmpty()) {
          results.addAll(companyHeader)
          results.addAll(companies)
        }
        if (coupons.isNotEmpty()) {
          results.addAll(couponHeader)
          results.addAll(coupons)
        }
        return@Function results
      })
      .subscribe(
        { results ->
          if (results.size > 0) {
            // The flag follows whether any row, divider included, was published.
            _rxVisibleResults.onNext(true)
          } else
            _rxVisibleResults.onNext(false)
          _rxSearchResults.onNext(results)
          // The query is saved and logged once the zipped results arrive, so the log built here
          // reads companyList and mCoupons as this search left them.
          saveSearch(query)
        },
        { t -> log.e("Error fetching search results in commenceSearch " + t.message) }
      )
      .addTo(searchDisposables)
  }

  private fun showRecentSearches() {
    searchDisposables.clear()
    // Same pattern as commenceSearch for the idle state, with Recent first and Trending second.
    Flowable.zip(listOf(
        createRecentSearchHeader(),
        composeRecent(),
        createTrendingSearchHeader(),
        composeTrending()
      ),
      Function<Array<Any>, List<SearchResult>> { r ->
        val recentHeader = r[0] as List<SearchResult>
        val recent = r[1] as List<SearchResult>
        val trendingHeader = r[2] as List<SearchResult>
        val trending = r[3] as List<SearchResult>

        val results = listOf<SearchResult>().toMutableList()
        if (recent.isNotEmpty()) {
          results.addAll(recentHeader)
          results.addAll(recent)
        }
        if (trending.isNotEmpty()) {
          results.addAll(trendingHeader)
          results.addAll(trending)
        }
        return@Function results
      })
      .subscribe(
        { results ->
          if (results.size > 0) {
            _rxVisibleResults.onNext(true)
          } else
            _rxVisibleResults.onNext(false)
          _rxSearchResults.onNext(results)
        },
        { t -> log.e("Error fetching search results in showRecentSearches " + t.message) }
      )
      .addTo(searchDisposables)
  }

  /**
   * position indexes the combined list, divider rows included, and must be below
   * searchResults.size.
   */
  override fun getDisplayTypeFor(position: Int): SearchDisplayType {
    return searchResults.get(position).displayType
  }

  /**
   * Builds a new SearchViewModel on every call.
   */
  override fun getViewModelFor(position: Int): SearchViewModelInterface {
    return searchResults.get(position).let {
      SearchViewModel(it)
    }
  }

  override fun clearSearch() {
    mResults = listOf()
    composeRecent()
    // Rebuilding reloads recent searches from the repository, so queries saved by earlier searches
    // show up.
    showRecentSearches()
  }

  private fun loadSearchResults() {
    if (mResults.isEmpty())
      showRecentSearches()
    else
      _rxSearchResults.onNext(mResults)
  }

  /**
   * The raw companies are pushed to _rxCompanyList inside map, before the zip combines, so
   * companyList already reflects this query when composeSearchLog reads it.
   */
  private fun commenceCompanySearch(query: String): Flowable<List<SearchResult>> {
    return companyRepository.searchCompanies(query)
      .background()
      .map {
        _rxCompanyList.onNext(it)
        // A company with no images gets an empty image string.
        return@map it.map { company ->
          SearchResult(company.id, company.name, company.images.firstOrNull() ?: "", "", 0, SearchDisplayType.Companies)
        }
      }
  }

  private fun commenceCouponSearch(query: String): Flowable<List<SearchResult>> {
    return companyRepository.searchCoupons(query)
      .background()
      .map {
        // Replaced wholesale on each coupon search.
        mCoupons = it
        // Coupon rows carry the owning company's id, not a coupon id, with the coupon name and
        // points in the later fields.
        return@map it.map { coupon ->
          SearchResult(coupon.companyId, "", "", coupon.name, coupon.points, SearchDisplayType.Coupons)
        }
      }
  }

  override fun getSelectedCoupon(position: Int): Flowable<CompanyModel> {
    // position is an index into mCoupons itself, which holds only coupons, not into the combined
    // list that has divider rows.
    val id = mCoupons[position].companyId
    return companyRepository.rxGetBy(id)
        .background()
        .map{ company ->
          _rxCouponsList.onNext(listOf(company))
          return@map company
        }
  }

  override fun getSelectedTrending(position: Int): Flowable<CompanyModel> {
    // Same as getSelectedCoupon, indexing mTrending by position.
    val id = mTrending[position].id
    return companyRepository.rxGetBy(id)
      .background()
      .map{ company ->
        _rxTrendingList.onNext(listOf(company))
        return@map company
    }
  }

  override fun getSelectedRecent(query: String) {
    commenceSearch(query)
    // The query is published after the search is started; the search's own results arrive later
    // through the zip subscription.
    _rxSearchQuery.onNext(query)
  }

  /*************************** Search Logs ***********************************/
  private fun saveSearch(query: String) {
    // The query is stored first, then an impression is built from the counts this search produced.
    recentSearchRepository.insertSearchQuery(query)
    gatherSearchLogs(query)
  }

  private fun gatherSearchLogs(query: String) {
    mImpressions.add(composeSearchLog(query))
  }

  override fun onCleared() {
    super.onCleared()
    // Disposing first stops any pending search from publishing or adding impressions while the
    // batch is built.
    searchDisposables.dispose()
    postSearchLogs()
  }

  private fun postSearchLogs() {
    val json = JsonObject()
    val array = JsonArray()
    val disposable = CompositeDisposable()

    // No completed search means no request is sent.
    if (mImpressions.isEmpty())
      return

    for (impression in mImpressions)
      array.add(impression)
    // The body takes the form {"impressions": [log, log, ...]}, one element per completed search,
    // in order.
    json.add("impressions", array)

    // The catch covers exceptions thrown while setting up the call; errors from the request itself
    // reach the onError callback instead.
    try {
      rxRoutes.postSearchImpressions(json)
        .background()
        .subscribe(
          {
            log.v( "postSearchImpression made with query " + json.toString()) },
          { t ->
            log.e( "Error thrown while attempting to postSearchImpression " + t.message + " " + json.toString()) }
        )
        .addTo(disposable)
    } catch (e: Exception) {
      log.e("Error thrown in try/catch while attempting to postSearchImpression ${e.message} $json")
    }
  }

  private fun composeSearchLog(query: String): JsonObject {
    // Counts come from the latest company and coupon results; 3 companies and no coupons give
    // companyCount 3 and couponCount 0.
    val companyCount = companyList.size
    val couponCount = mCoupons.size
    val date = Clock.now().timestamp
    return SearchLog(date, query, companyCount, couponCount).toJson()
  }

  /*************************** Recent Searches *******************************/

  private fun composeRecent(): Flowable<List<SearchResult>> {
    // Besides returning the rows, this publishes them to _rxRecentList as a side effect.
    return recentSearchRepository.getRecentSearches()
      .background()
      .map { recentSearch ->
        _rxRecentList.onNext(recentSearch)
        return@map recentSearch
      }
  }

  /*************************** Trending ***************************************/

  private fun composeTrending(): Flowable<List<SearchResult>> {
    return companyRepository.getTrendingBy(28)
      .map {
        mTrending = it
        // Trending rows put the company name in both the second and fourth fields and carry no
        // image.
        return@map it.map { model ->
          SearchResult(model.id, model.name, "", model.name, 0, SearchDisplayType.Trending)
        }
      }
  }

   /*********************************** Create Header ********************************************/

  private fun createCompanyHeader(): Flowable<List<SearchResult>> {
    // The four divider rows use ids -1 to -4, one per section.
    return Flowable.just(listOf(
      SearchResult(-1, "Companies", "", "", 0, SearchDisplayType.Divider)))
  }

  private fun createCouponHeader(): Flowable<List<SearchResult>> {
    return Flowable.just(listOf(
      SearchResult(-2, "Coupons", "", "", 0, SearchDisplayType.Divider)))
  }


  private fun createRecentSearchHeader(): Flowable<List<SearchResult>> {
    return Flowable.just(listOf(
      SearchResult(-3, "Recent", "", "", 0, SearchDisplayType.Divider)))
   }

  private fun createTrendingSearchHeader(): Flowable<List<SearchResult>> {
    return Flowable.just(listOf(
      SearchResult(-4, "Trending", "", "", 0, SearchDisplayType.Divider)))
  }
}
