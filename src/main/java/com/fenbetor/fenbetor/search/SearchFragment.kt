/*
 * Hosts the search screen, a two-column grid of results backed by a SearchResultsViewModel scoped
 * to the host activity. onCreate obtains the view model through a factory from the application
 * component. Once the view exists, it builds the grid, adapter and decoration. It then watches
 * whether results are visible and toggles an empty-state greeting. When the menu is prepared, the
 * points item and the search action view are shown and expanded.
 */
package com.fenbetor.fenbetor.search

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.component
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.livedata.observe
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.decoration.SearchItemDecoration
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.search.viewModel.SearchDisplayType
import com.fenbetor.fenbetor.search.viewModel.SearchResultsViewModel

class SearchFragment : Fragment() {

    companion object {
        fun newInstance() = SearchFragment()
    }


    private lateinit var _viewModel: SearchResultsViewModel

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        menu.apply {
            findItem(R.id.action_bar_points).apply {
                // MenuItem content descriptions exist only from API 26 (O), so older devices skip
                // setting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    contentDescription = resources.getString(R.string.points_content_description)
                }
                isVisible = true
            }
            findItem(R.id.app_bar_search).apply {
                isVisible = true
                // Preparation can run many times, and expansion happens only when the search view
                // is collapsed.
                if (!isActionViewExpanded) {
                    expandActionView()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model factory is built with an empty argument bundle.
        val args = Bundle()
        val factory = ComponentInjectMap.applicationComponent.plusViewModel(
                ViewModelArgsModule(args)).factory

        // The activity is the scope, so the view model outlives this fragment and is shared with
        // anything else in the activity that requests it. activity!! throws if called while
        // detached.
        _viewModel = ViewModelProviders.of(activity!!, factory).get(SearchResultsViewModel::class.java)

        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        // With no container, no view is created, so onViewCreated and the grid setup do not run.
        return if (container == null) {
            null
        } else {
            inflater.inflate(R.layout.search_fragment, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onAttach(context: Context?) {
        component().inject(this)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        component().inject(this)
        super.onAttach(activity)
    }

    private fun setupRecyclerView() {
        val searchRecycler = view!!.findViewById<RecyclerView>(R.id.searchRecyclerView)
        val layoutManager = GridLayoutManager(activity, 2)
        val adapter = SearchAdapter(_viewModel, viewLifecycleOwner)

        val itemDecoration = SearchItemDecoration()
        val noSearchResultsGreeting = view!!.findViewById<TextView>(R.id.empty_search_greeting)

        // Dividers, coupons, recent and trending rows span both columns. Company tiles and unknown
        // types take one column, so two companies share a row. Example: divider, company, company,
        // divider lays out as three grid rows.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return try {
                    when (adapter.getItemViewType(position)) {
                        SearchDisplayType.Divider.intType -> 2
                        SearchDisplayType.Companies.intType -> 1
                        SearchDisplayType.Coupons.intType -> 2
                        SearchDisplayType.Recent.intType -> 2
                        SearchDisplayType.Trending.intType -> 2
                        else -> 1
                    }
                } catch (t: IndexOutOfBoundsException) {
                    this.log.e("Index out of bounds in search recycler")
                    1
                }
            }
        }

        searchRecycler.layoutManager = layoutManager
        searchRecycler.addItemDecoration(itemDecoration)
        searchRecycler.adapter = adapter

        _viewModel.rxVisibleResults.observe(viewLifecycleOwner) {

            // A null value counts as not visible. When results are hidden, the greeting is shown
            // and the list is redrawn so rows from the adapter's current state are refreshed.
            if (it == true) {
                noSearchResultsGreeting.visibility = View.INVISIBLE
            } else {
                noSearchResultsGreeting.visibility = View.VISIBLE
                adapter.notifyDataSetChanged()
            }
        }
    }

}
