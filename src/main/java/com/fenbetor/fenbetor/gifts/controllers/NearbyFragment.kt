/*
 * Shows a two-column grid of the companies whose ids arrive in the fragment arguments, backed by a
 * store-profile view model scoped to this fragment. onCreate builds the view model through the
 * injected factory and gives it the activity's fragment manager. onViewCreated then reads the ids,
 * hands them to the view model, and wires up the adapter, layout manager, decoration and a scroll
 * listener. Scrolling upward once the list is already at its top pops the navigation back stack.
 * The toolbar's points and search items are hidden while this screen is shown.
 */
package com.fenbetor.fenbetor.gifts.controllers

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.component
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.decoration.NearbyItemDecoration
import com.fenbetor.fenbetor.gifts.adapters.NearbyCompanyAdapter
import com.fenbetor.fenbetor.gifts.viewModels.StoreProfileViewModelInterface

import kotlinx.android.synthetic.main.fragment_nearby_companies.*

class NearbyFragment: Fragment() {

    private lateinit var _viewModel: StoreProfileViewModelInterface

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        menu.findItem(R.id.action_bar_points).isVisible = false
        menu.findItem(R.id.app_bar_search).isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // With no parent container, no view is inflated, so onViewCreated and therefore
        // setUpRecycler are never reached.
        if (container == null) {
            return null
        }

        return inflater.inflate(R.layout.fragment_nearby_companies, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bundle is empty, so the view model module gets no arguments; the company ids reach
        // the view model later through setData.
        val args = Bundle()

        _viewModel = ViewModelProviders.of(this, ComponentInjectMap.applicationComponent
                .plusViewModel(ViewModelArgsModule(args))
                .factory)
                .get(StoreProfileViewModelInterface::class.java)
        // Requires the fragment to be attached to an activity, otherwise the !! throws; onCreate
        // runs after onAttach, so the activity is present here.
        _viewModel.fm = activity!!.supportFragmentManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpRecycler()
    }

    override fun onAttach(context: Context?) {
        component().inject(this)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        component().inject(this)
        super.onAttach(activity)
    }

    private fun setUpRecycler() {
        // Missing arguments throw on the !!, and a bundle without this key throws
        // IllegalStateException.
        val companies = arguments!!.getIntArray(ArgumentKeys.companyIds) ?: throw IllegalStateException("No company ids passed in")

        val ids = companies.toList()
        // The first id doubles as the selected id, so an empty array throws
        // IndexOutOfBoundsException here, before any adapter is set.
        _viewModel.setData(ids, ids[0])

        nearby_company_recycler.adapter = NearbyCompanyAdapter(_viewModel, this)
        nearby_company_recycler.layoutManager = GridLayoutManager(context, 2)
        val decor = NearbyItemDecoration()
        nearby_company_recycler.addItemDecoration(decor)

        // Scrolling up while already at the top leaves this screen
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // canScrollVertically(-1) is false only when the list cannot move further up. For
                // example, at the top with dy = -12 the back stack is popped, while dy = 0 or a
                // positive dy leaves the screen open.
                if (!recyclerView.canScrollVertically(-1)) {
                    if (dy < 0) {
                        findNavController().popBackStack()
                    }
                }
            }
        }
        nearby_company_recycler.addOnScrollListener(onScrollListener)
    }

    // Key under which callers must store the IntArray that setUpRecycler reads.
    object ArgumentKeys {
        const val companyIds = "nearby_company_ids"
    }
}
