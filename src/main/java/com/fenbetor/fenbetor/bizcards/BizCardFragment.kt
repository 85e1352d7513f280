/*
 * Shows a horizontally paging list of business cards, lets the user mark the visible card as a
 * favorite or skip it, and leaves the screen once the last card is handled. onCreate obtains the
 * list view model through the injected factory, and onViewCreated wires the recycler view, snap
 * helper, page dots and the subscription to the view model's card stream. Scroll events keep the
 * dots and the favorite button's label in step with the first visible card. Both buttons write a
 * formatted timestamp to the shared Store and move one card forward; after the last card the
 * fragment is removed, the back stack popped and the cards cleared, while an empty card list sends
 * the user to the earning screen instead.
 */
package com.fenbetor.fenbetor.bizcards

import android.arch.lifecycle.ViewModelProviders
import android.graphics.Typeface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.navigation.findNavController
import com.hrskrs.instadotlib.InstaDotView
import com.fenbetor.date.extensions.Clock
import com.fenbetor.date.extensions.format
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.library.dispatch.DispatchQueue
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.extensions.rx
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import com.fenbetor.fenbetor.earning.drive.requireView

class BizCardFragment : Fragment() {
    companion object {
        fun newInstance() = BizCardFragment()
    }

    /**
     * Format used for the Store timestamp written on every button tap: four-digit year, month,
     * day, then 24-hour time with seconds.
     */
    internal val _pattern = "yyyy-MM-dd HH:mm:ss"
    internal lateinit var _viewModel: BizCardsListViewModel
    private val _disposeBag = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model arguments are an empty Bundle; ViewModelProviders keeps the same view
        // model for this fragment across configuration changes.
        val vmArgs = ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(Bundle()))
        _viewModel = ViewModelProviders.of(this, vmArgs.factory).get(BizCardsListViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no parent container no view is created, so onViewCreated never runs and nothing
        // below is wired.
        if (container == null) return null
        return inflater.inflate(R.layout.fragment_biz_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.biz_card_favorite_pop_down_text_view)?.typeface = Typeface.createFromAsset(context?.assets, "Montserrat-Bold.otf")

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val mLayoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        requireView().findViewById<RecyclerView>(R.id.biz_card_recycler_view).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.biz_card_recycler_view).adapter = BizCardAdapter(_viewModel, this)
        // The dot count is read once, from the adapter's item count at this moment; later
        // emissions of the card stream don't reset it here.
        requireView().findViewById<InstaDotView>(R.id.biz_card_dots).setNoOfPages(mLayoutManager.itemCount)

        // Snapping makes each fling settle on exactly one card, so first and last visible
        // positions normally match, which the button handlers rely on when they add one to step
        // forward.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.biz_card_recycler_view))
        snapHelper.findSnapView(mLayoutManager)

        requireView().findViewById<RecyclerView>(R.id.biz_card_recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                try {
                    // The first visible position drives both the dots and the label; for example,
                    // resting on the second card sets dot page 1 and reads that card's favorite
                    // flag.
                    requireView().findViewById<InstaDotView>(R.id.biz_card_dots).onPageChange(mLayoutManager.findFirstVisibleItemPosition())

                    if (_viewModel.getBizCardViewModelFor(mLayoutManager.findFirstVisibleItemPosition()).favorite) {
                        requireView().findViewById<TextView>(R.id.biz_card_add_favorite).text = resources.getString(R.string.biz_card_later)
                    } else {
                        requireView().findViewById<TextView>(R.id.biz_card_add_favorite).text = resources.getString(R.string.biz_card_add)
                    }
                } catch (e: Throwable) {
                    // Card lookup failed: close the card screen and drop the cards
                    val fragmentManager = fragmentManager
                    fragmentManager?.beginTransaction()?.remove(this@BizCardFragment)?.commit()
                    fragmentManager?.popBackStack()
                    _viewModel.clearCards()
                    log.e("Index out of bounds in image recycler " + e.message)
                }
            }
        })

        // The cast throws if the hosting activity is any other type.
        val mainNav = activity as MainNavigationDrawerActivity
        // Each emission of the card list sets new click listeners that replace the earlier ones,
        // so the end checks below always compare against the latest list size.
        _viewModel.rxCards.rx(this).subscribe { cards: List<BizCard> ->
            log.v("Biz cards found: ${cards.map { it.companyId }}")
            if (!cards.isEmpty()) {
                mainNav.supportActionBar?.hide()
                // Switches the flipper to its second child, the card page.
                requireView().findViewById<ViewFlipper>(R.id.biz_card_flipper).displayedChild = 1

                requireView().findViewById<TextView>(R.id.biz_card_add_favorite).typeface = Typeface.createFromAsset(context?.assets, "Montserrat-Regular.otf")
                requireView().findViewById<TextView>(R.id.biz_card_add_favorite).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        Store.instance.bizCardTimeStamp = Clock.now().format(_pattern)
                        val bizCardViewModel = _viewModel.getBizCardViewModelFor(mLayoutManager.findFirstVisibleItemPosition())
                        // A card that is already a favorite only shows the pop-down. Otherwise the
                        // company id is added through the list view model and the card's own view
                        // model is marked, so scrolling back to it shows the other label.
                        if (bizCardViewModel.favorite) {
                            animateFavoritePopDown(true)
                        } else {
                            _viewModel.addFavorite(bizCardViewModel.companyId)
                            animateFavoritePopDown(true)
                            bizCardViewModel.addFavorite()
                            val cachedDrawable = context?.resources?.getDrawable(R.drawable.favorite_selected)
                            requireView().findViewById<ImageView>(R.id.biz_card_favorite).setImageDrawable(cachedDrawable)
                        }

                        // scrollToPosition takes effect on the next layout, so the check below
                        // still sees the tapped card; with 3 cards, tapping on index 2 scrolls
                        // toward 3 and 2 + 1 >= 3 closes the screen.
                        mLayoutManager.scrollToPosition(mLayoutManager.findLastVisibleItemPosition() + 1)
                        if (mLayoutManager.findLastVisibleItemPosition() + 1 >= cards.size) {
                            _viewModel.clearCards()

                            val fragmentManager = fragmentManager
                            fragmentManager?.beginTransaction()?.remove(this@BizCardFragment)?.commit()
                            fragmentManager?.popBackStack()
                        }
                    }
                })
                requireView().findViewById<Button>(R.id.biz_card_not_now_button).typeface = Typeface.createFromAsset(context?.assets, "Montserrat-Regular.otf")
                requireView().findViewById<Button>(R.id.biz_card_not_now_button).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        Store.instance.bizCardTimeStamp = Clock.now().format(_pattern)

                        // With 3 cards, a tap on index 1 gives 1 + 1 = 2, not 3, so it scrolls to
                        // index 2; a tap on index 2 gives 3 and closes the screen.
                        if (mLayoutManager.findLastVisibleItemPosition() + 1 == cards.size) {
                            val fragmentManager = fragmentManager
                            fragmentManager?.beginTransaction()?.remove(this@BizCardFragment)?.commit()
                            fragmentManager?.popBackStack()
                            _viewModel.clearCards()
                        } else {
                            mLayoutManager.scrollToPosition(mLayoutManager.findLastVisibleItemPosition() + 1)
                        }
                    }
                })
            } else {
                // Empty list: navigates to the earning screen through the drawer's nav host, shows
                // the action bar again and reveals the lock-phone text.
                mainNav.findNavController(R.id.navigation_drawer_nav_host_fragment).navigate(R.id.earningFragment)
                mainNav.supportActionBar?.show()
                mainNav.findViewById<TextView>(R.id.lockPhoneText).visibility = View.VISIBLE
            }
        }.addTo(_disposeBag)
    }

    /**
     * The flag picks between the "added" and "removed" text; both calls in this class pass true.
     */
    internal fun animateFavoritePopDown(favorite: Boolean) {
        // Posted to the main queue, so it runs after the current click handler has finished, which
        // may already have removed this fragment.
        DispatchQueue.MainQueue.dispatchAsync {
            if (view == null) return@dispatchAsync // the last card's screen closed first
            if (favorite) {
                requireView().findViewById<TextView>(R.id.biz_card_favorite_pop_down_text_view)?.text = context?.resources?.getString(R.string.added)
            } else {
                requireView().findViewById<TextView>(R.id.biz_card_favorite_pop_down_text_view)?.text = context?.resources?.getString(R.string.removed)
            }

            // Fade in over 1200 ms, and fade out over 1200 ms after a 1200 ms start offset;
            // fillAfter keeps the last frame's alpha in place.
            val fadeOutAnimation = AlphaAnimation(1.0f, 0.0f)
            val fadeInAnimation = AlphaAnimation(0.0f, 1.0f).apply {
                duration = 1200
                fillAfter = true
            }
            fadeOutAnimation.duration = 1200
            fadeOutAnimation.fillAfter = true
            fadeOutAnimation.startOffset = 1200
            requireView().findViewById<ConstraintLayout>(R.id.biz_card_favorite_pop_down_container)?.visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.biz_card_favorite_pop_down_container)?.startAnimation(fadeInAnimation)
            // Starting a second animation on the same view replaces the first, so the container
            // stays opaque for 1200 ms and then fades out over 1200 ms.
            requireView().findViewById<ConstraintLayout>(R.id.biz_card_favorite_pop_down_container)?.startAnimation(fadeOutAnimation)
            requireView().findViewById<ConstraintLayout>(R.id.biz_card_favorite_pop_down_container)?.visibility = View.INVISIBLE
        }
    }
}
