/*
 * A RecyclerView row with two tabs that switch a ViewFlipper between a coupon list and a
 * directions list. Selecting a tab only calls into the view model, through hasLocalPurchase or by
 * setting couponStatus. The view model's rxCouponStatus stream then picks which flipper child is
 * shown and attaches a fresh adapter. Views and tabs are prepared in init, and bindViewModel must
 * be called afterwards. Every subscription is scoped with rx(owner) and collected in _disposeBag.
 */
package com.fenbetor.fenbetor.gifts.viewHolders

import android.arch.lifecycle.LifecycleOwner
import android.graphics.Typeface
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.CouponStatus
import com.fenbetor.fenbetor.gifts.WebViewHelper
import com.fenbetor.fenbetor.gifts.adapters.CompanyCouponAdapter
import com.fenbetor.fenbetor.gifts.adapters.CompanyDirectionsAdapter
import com.fenbetor.fenbetor.gifts.coupons.purchases.LocalCouponAdapter
import com.fenbetor.fenbetor.gifts.viewModels.CompanyProfileViewModelInterface
import com.fenbetor.fenbetor.services.server.RxServerService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CouponsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val viewFlipper = itemView.findViewById<ViewFlipper>(R.id.companyCouponViewFlipper)
    private val tabLayout = itemView.findViewById<TabLayout>(R.id.couponTabLayout)

    /**
     * These tabs are created here but only added to the strip by setupTabs. They rely on tabLayout
     * being declared above them, because property initializers run in order.
     */
    private val giftsTab = tabLayout.newTab()
    private val moreTab = tabLayout.newTab()

    private val couponRecycler = itemView.findViewById<RecyclerView>(R.id.companyCouponRecyclerView)
    private val couponLayoutManager = LinearLayoutManager(itemView.context)

    private val directionsRecycler = itemView.findViewById<RecyclerView>(R.id.companyDirectionsRecyclerView)
    private val directionsLayoutManager = LinearLayoutManager(itemView.context)

    /**
     * Holds the subscriptions made by bindViewModel and loadWebAddress.
     */
    private val _disposeBag = CompositeDisposable()

    /**
     * This runs after all property initializers, so the recyclers and both tabs already exist.
     */
    init {
        setupTabs()
        couponRecycler.layoutManager = couponLayoutManager
        couponLayoutManager.orientation = LinearLayoutManager.VERTICAL

        directionsRecycler.layoutManager = directionsLayoutManager
        directionsLayoutManager.orientation = LinearLayoutManager.VERTICAL
    }

    /**
     * These indices select ViewFlipper children by position. Index 0 must be the child holding the
     * coupon recycler and index 1 the child holding the directions recycler.
     */
    companion object FlipperIndex {
        const val couponRecyclerIndex = 0
        const val directionsRecyclerIndex = 1


    }

    fun bindViewModel(viewModel: CompanyProfileViewModelInterface,
                      owner: LifecycleOwner) {

        // Each call to bindViewModel registers another listener on the same TabLayout.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs are matched by identity against the two stored Tab objects.
                if (tab == giftsTab) {
                    itemView.context.buttonFeedback()
                    viewModel.hasLocalPurchase()
                } else if (tab == moreTab) {
                    itemView.context.buttonFeedback()
                    viewModel.couponStatus = CouponStatus.Contact
                }
            }

        })

        viewModel.rxCouponStatus
                .rx(owner)
                .subscribe {
                    when(it) {
                        CouponStatus.Coupons -> {
                            // Coupons is ignored unless the gifts tab is selected, so a late
                            // emission cannot replace the directions view. Local has no such
                            // check.
                            if (giftsTab.isSelected) {
                                viewFlipper.displayedChild = couponRecyclerIndex
                                // A new adapter is built on each matching emission.
                                couponRecycler.adapter = CompanyCouponAdapter(viewModel, owner)
                            }
                        }

                        CouponStatus.Local -> {
                            viewFlipper.displayedChild = couponRecyclerIndex
                            couponRecycler.adapter = LocalCouponAdapter(viewModel, owner)
                        }

                        CouponStatus.Contact -> {
                            if (moreTab.isSelected) {
                                viewFlipper.displayedChild = directionsRecyclerIndex
                                // Each Contact emission with the more tab selected subscribes to
                                // the web address and divider streams again.
                                loadWebAddress(viewModel, owner)
                                directionsRecycler.adapter = CompanyDirectionsAdapter(viewModel, owner)
                            }
                        }
                    }
                }.addTo(_disposeBag)


    }

    private fun setupTabs() {
        giftsTab.setText(R.string.gifts)
        tabLayout.addTab(giftsTab)

        moreTab.setText(R.string.more_coupon)
        tabLayout.addTab(moreTab)
        
        changeTabsFont()
    }

    private fun changeTabsFont() {
        // The first child of the TabLayout is assumed to be the strip, with one ViewGroup per tab.
        // Either cast throws if the hierarchy differs. This runs after both addTab calls so that
        // both tabs' views exist.
        val vg = tabLayout.getChildAt(0) as ViewGroup
        val tabsCount = vg.childCount
        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            val tabChildsCount = vgTab.childCount
            (0 until tabChildsCount)
                    .map { vgTab.getChildAt(it) }
                    .forEach {
                        // Only direct TextView children of each tab view get the font.
                        if (it is TextView) {
                            //Put your font in assests folder
                            //assign name of the font here (Must be case sensitive)
                            it.typeface = Typeface.createFromAsset(itemView.context.assets, "Montserrat-Bold.otf")
                        }
                    }
        }
        vg.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.background))
    }

    private fun loadWebAddress(viewModel: CompanyProfileViewModelInterface,
                               owner: LifecycleOwner) {
        val addressView = itemView.findViewById<LinearLayout>(R.id.couponWebAddressView)
        val webHelper = WebViewHelper()

        viewModel.rxWebAddress.rx(owner).subscribe { webAddress ->
            if (!webAddress.isNullOrEmpty()) {
                addressView.setOnClickListener {
                    itemView.context.buttonFeedback()
                    webHelper.openWebView(webAddress)
                    // Each click opens the address and reports a WEBSITE analytic event.
                    viewModel.composeViewedAnalyticalEvent(RxServerService.AnalyticEvent.WEBSITE)
                }

            }

        }.addTo(_disposeBag)

        viewModel.rxDividerVisible
                .rx(owner)
                .subscribe { divider ->
                    if (divider) {
                        val dividerView = itemView.findViewById<View>(R.id.couponWebAddressDivider)
                        dividerView.visibility = View.VISIBLE
                    }
                }.addTo(_disposeBag)
    }

}
