/*
 * Search screen for suggested businesses. It builds its view model in onCreate, wires a
 * RecyclerView with SuggestBusinessAdapter in onViewCreated, and drives searches from the
 * action-bar SearchView in onPrepareOptionsMenu. Non-empty typed or submitted text goes to
 * searchSuggestedCompanies. The adapter and the empty-state greeting then react to the view
 * model's streams. Collapsing the search item pops the back stack, so leaving search leaves the
 * screen.
 */
package com.fenbetor.fenbetor.gifts.suggestBusiness

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.navigation.findNavController
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.RequestBusinessViewModelInterface

class SuggestBusinessFragment : Fragment() {

    /**
     * Set in onCreate; the menu and view code below read it, and reading it before then throws.
     */
    private lateinit var mViewModel: RequestBusinessViewModelInterface

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val pointMenu: MenuItem = menu.findItem(R.id.action_bar_points)
        // MenuItem.setContentDescription exists only from API 26, so older devices skip the
        // description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pointMenu.setContentDescription(resources.getString(R.string.request_business_content_description))
        }
        pointMenu.setVisible(true)

        val searchMenu: MenuItem = menu.findItem(R.id.app_bar_search)
        // Hides the general search item so that only this screen's search item is shown.
        searchMenu.setVisible(false)

        val requestBusinessSearchMenu: MenuItem = menu.findItem(R.id.request_business_search)
        requestBusinessSearchMenu.setVisible(true)
        // onPrepareOptionsMenu runs again on each menu invalidation, so expansion happens only
        // when needed; expanding opens the search field at once.
        if (!requestBusinessSearchMenu.isActionViewExpanded()) {
            requestBusinessSearchMenu.expandActionView()
        }

        val searchView = requestBusinessSearchMenu.actionView as SearchView
        searchView.setQueryHint(resources.getString(R.string.search_request_hint))

        // Set after the expand above, so on the first pass the initial expansion does not go
        // through this listener.
        requestBusinessSearchMenu.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                val act = activity as MainNavigationDrawerActivity
                act.findNavController(R.id.navigation_drawer_nav_host_fragment).popBackStack()
                return true
            }

            override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                return true
            }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Empty text is ignored, so clearing the field keeps the last results.
                if (query.isNotEmpty()) {
                    mViewModel.searchSuggestedCompanies(query)
                }
                val inputManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden only while it is accepting text, using the window token
                // of the currently focused view.
                if (inputManager.isAcceptingText) inputManager.hideSoftInputFromWindow(
                    activity!!.currentFocus!!.windowToken,
                    0
                )
                // Returning true marks the submit as handled, so SearchView takes no default
                // action.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isNotEmpty()) {
                    mViewModel.searchSuggestedCompanies(newText)
                }
                // Returning false leaves SearchView free to do its default handling of text
                // changes.
                return false
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty Bundle, so the view model module is built with no arguments.
        val args = Bundle()
        // Scoped to this fragment through the injected factory, so the same view model survives
        // configuration changes.
        mViewModel = ViewModelProviders.of(
            this,
            ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(args)).factory
        ).get(RequestBusinessViewModelInterface::class.java)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns null when there is no container; with no view, onViewCreated is not called.
        return container?.let {
            inflater.inflate(R.layout.fragment_suggest_business, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val recyclerView = view!!.findViewById(R.id.business_recycler_view) as RecyclerView
        val layoutManager = LinearLayoutManager(activity)
        // Adapter subscriptions and the greeting subscription below follow this fragment's
        // lifecycle.
        val owner = this
        // The fragment manager is passed down so that rows can show the success dialog.
        val adapter = SuggestBusinessAdapter(mViewModel, owner, fragmentManager!!)
        val emptyGreeting = view!!.findViewById(R.id.empty_suggest_greeting) as TextView

        recyclerView.setLayoutManager(layoutManager)
        recyclerView.adapter = adapter

        // Hide the empty-state greeting while there are results to show
        mViewModel.rxVisibleResults.rx(this).subscribe({ shouldDisplay ->
            if (shouldDisplay) {
                // INVISIBLE, not GONE, so the greeting still takes up its space in the layout.
                emptyGreeting.setVisibility(View.INVISIBLE)
            } else {
                emptyGreeting.setVisibility(View.VISIBLE)
            }
        })
    }

    companion object {
        fun newInstance() = SuggestBusinessFragment()
    }
}
