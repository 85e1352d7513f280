/*
 * Shows a horizontally paging list of company profiles, one per page, and keeps the action bar
 * title matched to the page in view. newInstance packs the company ids and the selected id into
 * the arguments. onCreate obtains a store-profile view model shared at activity level and enables
 * the options menu, whose points and search items are then hidden. onViewCreated builds the
 * recycler with its adapter and snap helper first, then passes the arguments to the view model and
 * subscribes to its streams. A companies emission refreshes the adapter, and the first starting
 * position scrolls the list to that page. Whenever the first visible page changes, that page's
 * profile view model supplies the title and composes a viewed analytics event.
 */
package com.fenbetor.fenbetor.gifts.controllers

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.component
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.adapters.CompanyProfileAdapter
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface
import com.fenbetor.fenbetor.gifts.viewModels.CompanyProfileViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.StoreProfileViewModelInterface
import com.fenbetor.fenbetor.services.server.RxServerService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import kotlinx.android.synthetic.main.store_profile_fragment.*

class StoreProfileFragment : Fragment() {

    object ArgumentKeys {
        const val companyIds = "store_profile_company_ids"
        const val selectedId = "store_profile_selected_id"
    }

    companion object {

        /**
         * setupViewModel reads these values back under the same keys. For example,
         * newInstance(listOf(4, 9), 9) stores the array [4, 9] and the selected id 9.
         */
        fun newInstance(companyIds: List<Int>, selectedId: Int): StoreProfileFragment {
            val fragment = StoreProfileFragment()

            val bd = Bundle()
            bd.putIntArray(ArgumentKeys.companyIds, companyIds.toIntArray())
            bd.putInt(ArgumentKeys.selectedId, selectedId)
            fragment.arguments = bd

            return fragment
        }
    }

    // Obtained from the activity's ViewModelProvider, so every fragment of the same activity that
    // requests this class gets the same instance.
    private lateinit var mViewModel: StoreProfileViewModelInterface

    @Inject
    lateinit var purchaseRepository: PurchaseRepositoryInterface

    private val _tag = "StoreProfileFragment"
    // Collects the title subscriptions; setTitle adds a new one each time the first visible page
    // changes.
    private var _titleDisposeBag = CompositeDisposable()
    // Collects the companies and starting-position subscriptions made in setupViewModel.
    private val _disposeBag = CompositeDisposable()

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        menu.findItem(R.id.action_bar_points).isVisible = false
        menu.findItem(R.id.app_bar_search).isVisible = false
    }

    override fun onAttach(context: Context?) {
        component().inject(this)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        component().inject(this)
        super.onAttach(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = Bundle()
        mViewModel =  ViewModelProviders.of(activity!!, ComponentInjectMap.applicationComponent
                .plusViewModel(ViewModelArgsModule(args))
            .factory).get(StoreProfileViewModelInterface::class.java)
        mViewModel.fm = activity!!.supportFragmentManager
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (container == null) {
            return null
        }

        return inflater.inflate(R.layout.store_profile_fragment, container, false)
    }

    // The recycler is set up first so that the adapter already exists when a companies emission
    // calls notifyDataSetChanged; with a null adapter, the ?. call would do nothing.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupViewModel()
    }

    private fun setupViewModel() {
        val companies = arguments!!.getIntArray(ArgumentKeys.companyIds) ?: throw IllegalStateException("No company ids passed in")
        val ids = companies.toList()
        // getInt returns 0 when the selected-id key is absent.
        val selectedId = arguments!!.getInt(ArgumentKeys.selectedId)
        mViewModel.setData(ids, selectedId)

        mViewModel.rxCompanies.rx(this).subscribe({
            storeProfileLayoutRecyclerView.adapter?.notifyDataSetChanged()
        }).addTo(_disposeBag)

        // take(1) lets only the first starting position move the list, so later emissions do not
        // pull the user away from the page they swiped to.
        mViewModel.rxStartingPosition.rx(this).take(1).subscribe({ position ->
            storeProfileLayoutRecyclerView.scrollToPosition(position)
        }).addTo(_disposeBag)

    }

    private fun setupRecyclerView() {
        val profileLayoutManager = LinearLayoutManager(context)
        val profileRecycler = storeProfileLayoutRecyclerView
        val profileAdapter = CompanyProfileAdapter(mViewModel, this)

        with(profileRecycler) {
            // A horizontal orientation combined with the PagerSnapHelper below makes each company
            // a page that snaps into place.
            profileLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = profileLayoutManager
            adapter = profileAdapter
        }

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(profileRecycler)
        snapHelper.findSnapView(profileLayoutManager)

        // Updates the title whenever a different company page becomes the first visible one
        profileRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Starts at -1 so that the first onScrolled call sets a title. For example, a first
            // call at position 0 differs from -1 and sets the title for company 0, while a later
            // call still at 0 only logs.
            var lastPosition = -1

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Returns RecyclerView.NO_POSITION (-1) when no item is laid out; that equals the
                // initial lastPosition, so the call only logs.
                val currentLayoutPosition = profileLayoutManager.findFirstVisibleItemPosition()

                if (lastPosition != currentLayoutPosition) {
                    lastPosition = currentLayoutPosition
                    val vm = mViewModel.getProfileViewModelFor(lastPosition)
                    setTitle(vm)
                } else {
                    Log.v(_tag, "onScrolled called lastPosition: $lastPosition")
                }
            }
        })
    }

    private fun setTitle(viewModel: CompanyProfileViewModelInterface) {
        // The cast requires the host to be an AppCompatActivity; if supportActionBar is null, the
        // title is left unchanged.
        viewModel.rxCompanyName.rx(this)
                .subscribe({ name -> (activity as AppCompatActivity).supportActionBar?.title = name }).addTo(_titleDisposeBag)

        viewModel.composeViewedAnalyticalEvent(RxServerService.AnalyticEvent.VIEWED)
    }
}
