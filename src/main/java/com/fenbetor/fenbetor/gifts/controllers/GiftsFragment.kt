/*
 * Shows the gift categories in a list with loading, content and error pages, plus a current-coupon
 * cell, all fed by a view model. onCreate builds the view model from the fragment arguments
 * through the injected factory, and onViewCreated then wires the views in a fixed order that ends
 * with the coupon streams. Status changes switch the ViewFlipper page and the swipe layout state,
 * and category-count changes only redraw the list. Pull-to-refresh, the error page and the refresh
 * button all call retry() on the view model. Coupon subscriptions are collected in one
 * CompositeDisposable.
 */
package com.fenbetor.fenbetor.gifts.controllers

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.navigation.findNavController

import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.ms
import com.fenbetor.date.extensions.timestamp
import com.fenbetor.date.extensions.toHours
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.decoration.VerticalSpaceItemDecoration
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.adapters.CategoriesAdapter
import com.fenbetor.fenbetor.gifts.model.Status
import com.fenbetor.fenbetor.gifts.viewModels.GiftsViewModelInterface
import com.fenbetor.fenbetor.main.controllers.MainToolbarController
import com.fenbetor.fenbetor.services.server.PictureManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class GiftsFragment : Fragment(),
    SwipeRefreshLayout.OnRefreshListener,
    MainToolbarController {

    private val _tag = "GiftsFragment"

    /**
     * Assigned in onCreate; every setup method below reads it, so none of them may run before
     * onCreate.
     */
    private lateinit var mViewModel: GiftsViewModelInterface

    /**
     * Holds the coupon subscriptions made in currentCouponListener, including the nested ones
     * created on each true emission.
     */
    val _disposeBag = CompositeDisposable()

    /**
     * Both items are forced visible each time the menu is prepared; the content description is set
     * only on API 26 and later, where MenuItem supports it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val menuItemPoints = menu.findItem(R.id.action_bar_points)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && menuItemPoints != null) {
            menuItemPoints.contentDescription = resources.getString(R.string.points_content_description)
        }
        menuItemPoints?.isVisible = true
        menu.findItem(R.id.app_bar_search)?.isVisible = true
    }

    /**
     * The fragment's arguments, or an empty bundle when there are none, are passed to the view model
     * module, so the companyId argument from newInstance reaches the view model here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = arguments ?: Bundle()
        val holder = ViewModelArgsModule(extras)
        val factory = ViewModelProviders
            .of(this, ComponentInjectMap.applicationComponent.plusViewModel(holder).factory)
        // The provider is scoped to this fragment, so later lookups with the same owner return the
        // same view model instance.
        mViewModel = factory.get(GiftsViewModelInterface::class.java)
        // Without this, onPrepareOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Returning null leaves the fragment without a view, so onViewCreated and its view!!
        // lookups never run.
        if (container == null) {
            return null
        }
        return inflater.inflate(R.layout.gifts_fragment_v2, container, false)
    }

    /**
     * setupRecyclerView runs before bindViewModel so the adapter exists when category counts
     * arrive, and the refresh button is wired before any hasUpdates status can show it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupViewFlipper()
        setupRetry()
        bindViewModel()
        decorate()
        refresh()
        setupRefreshDialog()
        currentCouponListener()
    }

    private fun setupRefreshDialog() {
        view!!.findViewById<View>(R.id.gift_page_refresh_button).apply {
            this.setOnClickListener {
                // The button slides away before the reload starts, so a new hasUpdates status can
                // slide it back in.
                closeRefreshDialog()
                mViewModel.retry()
            }
            this.elevation = 2f
        }
    }

    /**
     * Called only for the hasUpdates status; the current page stays as it is while the button
     * enters from the top.
     */
    private fun openRefreshDialog() {
        view!!.findViewById<View>(R.id.gift_page_refresh_button).apply {
            visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(this@GiftsFragment.context, R.anim.enter_from_top)
            startAnimation(animation)
        }
    }

    private fun closeRefreshDialog() {
        view!!.findViewById<View>(R.id.gift_page_refresh_button).apply {
            val exitAnimation = AnimationUtils.loadAnimation(this@GiftsFragment.context, R.anim.exit_to_top)
            startAnimation(exitAnimation)
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            visibility = View.INVISIBLE
            elevation = 2f
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(_tag, "Was Destroyed")
    }

    private fun bindViewModel() {
        // Each status picks a page: loading shows child 0, done shows child 1, and error shows
        // child 2. The swipe spinner is cleared every time, and swiping is enabled only on the
        // content page. hasUpdates only opens the refresh button, and other statuses are ignored.
        mViewModel.rxStatus.observe(this, Observer<Status> {
            when (it) {
                Status.loading -> {
                    Log.d(_tag, "Loading")
                    view!!.findViewById<ViewFlipper>(R.id.giftsViewFlipper).displayedChild = FlipperIndex.loading
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled = false
                }
                Status.done -> {
                    Log.d(_tag, "Done Loading")
                    view!!.findViewById<ViewFlipper>(R.id.giftsViewFlipper).displayedChild = FlipperIndex.content
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled = true
                }
                Status.error -> {
                    Log.d(_tag, "Error")
                    view!!.findViewById<ViewFlipper>(R.id.giftsViewFlipper).displayedChild = FlipperIndex.error
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                    view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled = false
                }
                Status.hasUpdates -> openRefreshDialog()
                else -> {
                }
            }
        })
        // The count itself is only logged; the adapter already holds the view model, so a full
        // redraw is all this triggers.
        mViewModel.rxCategoryCount.rx(this).subscribe(
            {
                Log.d(_tag, "Got new categories: $it")
                view!!.findViewById<RecyclerView>(R.id.giftsLayoutRecyclerView).adapter?.notifyDataSetChanged()
            },
            { Log.e(_tag, "Error with category count: ${it.message}") }
        )
    }

    private fun setupViewFlipper() {
        // These fades play whenever bindViewModel changes displayedChild.
        view!!.findViewById<ViewFlipper>(R.id.giftsViewFlipper).setInAnimation(activity, R.anim.fade_in)
        view!!.findViewById<ViewFlipper>(R.id.giftsViewFlipper).setOutAnimation(activity, R.anim.fade_out)
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.giftsLayoutRecyclerView).apply {
            layoutManager = linearLayoutManager
            // The adapter gets the view model and this fragment, which it may use as its lifecycle
            // owner.
            adapter = CategoriesAdapter(mViewModel, this@GiftsFragment)
        }
    }

    private fun setupRetry() {
        // A tap anywhere on the error page reloads, the same as pull-to-refresh.
        view!!.findViewById<ConstraintLayout>(R.id.errorRetryLayout).setOnClickListener { mViewModel.retry() }
    }

    private fun decorate() {
        val decoration = VerticalSpaceItemDecoration()
        view!!.findViewById<RecyclerView>(R.id.giftsLayoutRecyclerView).addItemDecoration(decoration)
    }

    private fun refresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(this)
        // The user must pull 500 pixels before onRefresh fires.
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setDistanceToTriggerSync(500)
    }

    /**
     * The retry usually moves the status to loading, which disables swiping until done arrives.
     */
    override fun onRefresh() {
        mViewModel.retry()
    }

    private fun currentCouponListener() {
        // Only a true value wires the coupon cell; false does nothing, so the cell keeps whatever
        // it last showed.
        mViewModel.rxHasCurrentCoupon
            .rx(this)
            .subscribe(
                {
                    if (it) {
                        val currentCouponViewModel = mViewModel.currentCouponViewModel
                        currentCouponViewModel.rxCouponName
                            .rx(this)
                            .subscribe { couponName ->
                                if (couponName.isNotEmpty()) {
                                    view!!.findViewById<TextView>(R.id.current_coupon_name).text = couponName
                                }
                            }
                            .addTo(_disposeBag)

                        currentCouponViewModel.rxCouponImage
                            .rx(this)
                            .subscribe { couponImage ->
                                if (couponImage.isNotEmpty()) {
                                    // An empty image string leaves the cell untouched, with no
                                    // image, background or click handler.
                                    PictureManager.getInstance()
                                        .insertCompanyImage(
                                            view!!.findViewById<ImageView>(R.id.current_coupon_image),
                                            couponImage)
                                    view!!.findViewById<ConstraintLayout>(R.id.current_coupon_cell)
                                        .setBackgroundColor(ContextCompat.getColor(activity!!,
                                                                                   R.color.background_light))
                                    view!!.findViewById<ConstraintLayout>(R.id.current_coupon_cell)
                                        .setOnClickListener { _ ->
                                            val companyId = currentCouponViewModel.companyId
                                            // A single company is passed as both the list and the
                                            // selection; companyId 7 gives ids [7] and selected id
                                            // 7.
                                            val companyIds = listOf(companyId).toIntArray()
                                            val bundle = Bundle()
                                            bundle.putIntArray("store_profile_company_ids", companyIds)
                                            bundle.putInt("store_profile_selected_id", companyId)
                                            // The section is recorded before navigating so the
                                            // store profile sees it.
                                            Store.instance
                                                .currentSection = "Current Coupon"
                                            (activity as MainNavigationDrawerActivity)
                                                .findNavController(R.id.navigation_drawer_nav_host_fragment)
                                                .navigate(R.id.storeProfileAction, bundle)
                                        }
                                }
                            }
                            .addTo(_disposeBag)

                        currentCouponViewModel.rxExpiresAt
                            .rx(this)
                            .subscribe { optionalDate ->
                                optionalDate.value?.let { date ->
                                    // Time left until the coupon expires, shown in whole hours
                                    val expirationDate = date.timestamp
                                    val nowDate = Clock.now().timestamp
                                    // The difference is read as milliseconds by .ms; for example,
                                    // 7,200,000 shows as "2 hours".
                                    val diff = expirationDate - nowDate
                                    val diffAsHours = (diff.ms.toHours).toString() + " hours"
                                    // A negative difference means the coupon has already expired,
                                    // and the old text is left unchanged.
                                    if (diffAsHours.isNotEmpty() && diff >= 0) {
                                        view!!.findViewById<TextView>(R.id.current_coupon_time).text = diffAsHours
                                    }
                                }
                            }
                            .addTo(_disposeBag)
                    }
                },
                { Log.e(_tag, "Error in currentCouponListener rxHasCurrentCoupon call ${it.message}") })
            .addTo(_disposeBag)
    }

    override fun setHomeButtonAsDrawer(): Boolean {
        return true
    }

    object Keys {
        /**
         * The argument key that newInstance writes the company id under.
         */
        const val companyId = "gifts_company_id"
    }

    /**
     * Child positions in the gifts ViewFlipper; they must match the order of its children in the
     * gifts_fragment_v2 layout.
     */
    object FlipperIndex {
        const val loading = 0
        const val content = 1
        const val error = 2
    }

    companion object {
        /**
         * A null companyId leaves the arguments null, and onCreate then passes an empty Bundle to
         * the view model module.
         */
        fun newInstance(companyId: Int? = null): GiftsFragment {

            val fragment = GiftsFragment()
            companyId?.let {
                fragment.arguments = Bundle()
                    .also { args -> args.putInt(Keys.companyId, it) }
            }
            return fragment
        }
    }

}
