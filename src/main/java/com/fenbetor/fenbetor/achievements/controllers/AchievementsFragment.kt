/*
 * Shows the user's achievements. The list comes from the server, or from JSON in the saved state
 * after recreation. It is filtered, regrouped as completed, then claimed, then open, and handed to
 * the segue helper, which switches between the loading, loaded, error and detail screens. Claims,
 * sharing and deep-link navigation to one achievement arrive through the adapter and push
 * delegates. Three fields are shared by these paths: achievements, achievementsLoaded and
 * pendingNavigation. A navigation request is held in pendingNavigation until the list is loaded
 * and a view exists, and the list is saved only once achievementsLoaded is true.
 */
package com.fenbetor.fenbetor.achievements.controllers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ViewFlipper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenbetor.date.extensions.Clock
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.component
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.achievements.helpers.BaseAchievementsSegueHelper
import com.fenbetor.fenbetor.achievements.models.Achievement
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.dialog.controller.PPLoadingDialog
import com.fenbetor.fenbetor.error.ErrorTracker
import com.fenbetor.fenbetor.extensions.loadImages
import com.fenbetor.fenbetor.extensions.network
import com.fenbetor.fenbetor.extensions.unwrap
import com.fenbetor.fenbetor.main.controllers.MainToolbarController
import com.fenbetor.fenbetor.notifications.services.PushNavigator
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.fenbetor.system.PPBuild
import com.fenbetor.fenbetor.system.controllers.ExtendedCycleFragment
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent

import io.reactivex.Observable

import java.util.Stack

import javax.inject.Inject

class AchievementsFragment: ExtendedCycleFragment(), MainToolbarController, AchievementsAdapter.Delegate, AchievementAlertFragment.Delegate, PushNavigator, ApplicationComponentInjected {

    object Keys {
        const val achievementAlertFragmentTag = "com.fenbetor.fenbetor.achievements.controllers.achievements_fragment.achievement_alert_fragment_tag"
        const val achievements = "com.fenbetor.fenbetor.achievements.controllers.achievements_fragment.achievements"
    }

    companion object {
        /**
         * navigate runs here before any view exists, so it always pops the top of the stack into
         * pendingNavigation. The top must be an integer string, or toInt throws, and an empty
         * stack makes pop throw.
         */
        fun newInstance(stack: Stack<String>): AchievementsFragment {
            val f = AchievementsFragment()
            f.navigate(stack)
            return f
        }

        /**
         * A null id lets onInitialCreate fall back to the achievement id held in the Store.
         */
        fun newInstance(achievementId: Int?): AchievementsFragment {
            val f = AchievementsFragment()
            f.pendingNavigation = achievementId
            return f
        }
    }

    @Inject
    lateinit var rxRoutes: RxServerService
    @Inject
    lateinit var errorTracker: ErrorTracker
    @Inject
    lateinit var gson: Gson

    private var segueHelper = BaseAchievementsSegueHelper(this)
    /**
     * Cleared only when navigateTo finds a matching id, so an unknown id stays pending across
     * later loads.
     */
    private var pendingNavigation: Int? = null
    /**
     * The shown code only ever sets this to true, in onAchievementsLoaded. It gates saving state,
     * toLoaded on restore and immediate navigation.
     */
    private var achievementsLoaded = false
    var achievements = mutableListOf<Achievement>()
        private set
    

    override fun onInitialCreate(args: Bundle?) {
        // Injection must come before loadAchievements, which uses rxRoutes. Both onAttach
        // overloads inject as well.
        component().inject(this)
        super.onInitialCreate(args)
        // A value from the store is used only when no id was passed to newInstance.
        pendingNavigation = pendingNavigation ?: Store.instance.specificAchievement
        loadAchievements()
    }

    override fun onRestoreInstanceState(args: Bundle?, state: Bundle) {
        super.onRestoreInstanceState(args, state)
        // With no saved key, the list is fetched from the server instead, and the rest of this
        // method is skipped.
        val json = state.getString(Keys.achievements) ?: return loadAchievements()
        // The key is written only when achievementsLoaded was true; without it the list is loaded
        // from the server again. A restored list goes through image loading and sorting
        // again.
        achievements = gson.fromJson(json, object: TypeToken<MutableList<Achievement>>(){}.type)
        // bindUntilEvent drops the subscription when the view is destroyed, so a late result
        // cannot touch a dead view.
        Observable.just<List<Achievement>>(achievements)
                .bindUntilEvent(this, FragmentEvent.DESTROY_VIEW)
                .network()
                .loadImages()
                .subscribe(
                        { nonNullAchievements ->
                            val claimed = nonNullAchievements
                                    .filter {
                                        it.state == Achievement.State.claimed
                                    }
                                    .sortedBy { it.order }
                            val completed = nonNullAchievements
                                    .filter {
                                        it.state == Achievement.State.completed
                                    }
                                    .sortedBy { it.order }
                            val open = nonNullAchievements
                                    .filter {
                                        it.state == Achievement.State.open
                                    }
                                    .sortedBy { it.order }
                            // Grouping example: completed A (order 2), claimed B (order 1), open C
                            // (order 0) and completed D (order 1) become D, A, B, C. An
                            // achievement whose state is none of these three is left out.
                            val sorted = ArrayList<Achievement>()
                            sorted.addAll(completed)
                            sorted.addAll(claimed)
                            sorted.addAll(open)
                            achievements = sorted
                            // With no view, onAchievementsLoaded is not called, so
                            // achievementsLoaded stays false and any pending navigation is kept.
                            if (view != null) onAchievementsLoaded()
                        },
                        { onAchievementsError(it) }
                )
    }

    override fun onPostCreate(args: Bundle?, savedInstanceState: Bundle?) {
        super.onPostCreate(args, savedInstanceState)
        if (savedInstanceState != null) {
            // After recreation the alert fragment is rebuilt by the child manager without its
            // delegate, so it is reattached here.
            val f = childFragmentManager.findFragmentByTag(Keys.achievementAlertFragmentTag) as? AchievementAlertFragment
            f?.delegate = this
        }
    }

    /**
     * Returns no view when there is no container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? = container?.let { inflater.inflate(R.layout.achievements, it, false)  }

    override fun onPreRestoreViewState(v: View) {
        super.onPreRestoreViewState(v)
        // The layout manager, retry handler and fade animations are set before saved view state is
        // restored.
        activity!!.findViewById<RecyclerView>(R.id.achievementsTable).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<Button>(R.id.achievementsErrorRetryButton).setOnClickListener { onRetry() }
        activity!!.findViewById<ViewFlipper>(R.id.achievementsContentFlipper).setInAnimation(activity, R.anim.fade_in)
        activity!!.findViewById<ViewFlipper>(R.id.achievementsContentFlipper).setOutAnimation(activity, R.anim.fade_out)
    }

    override fun onPostRestoreViewState(v: View) {
        super.onPostRestoreViewState(v)
        if (achievementsLoaded) {
            // Leaves the loading screen when data was already present before the view was rebuilt.
            segueHelper.toLoaded()
        }
    }

    override fun onAttach(context: Context?) {
        component().inject(this)
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity?) {
        component().inject(this)
        super.onAttach(activity)
    }

    /* Adapter delegate */

    override fun onItemSelected(achievement: Achievement?) {
        // A null selection is ignored.
        if (achievement == null) {
            return
        }

        segueHelper.toDetails(achievement)
    }

    override fun onShare(achievement: Achievement) {
        // The shared text embeds the achievement title in quotes.
        val text = "Achievement earned! \"${achievement.title}\" https://rewards.example #Rewards"

        val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(sharingIntent, "Share"))
    }

    override fun onClaimed(achievement: Achievement) {
        val pd = PPLoadingDialog()
        pd.show(childFragmentManager, "loading")
        // Action rewards use a separate endpoint whose response is turned into a model. Its action
        // runs after successfulClaim, which returns early for this reward type.
        if (achievement.rewardUnit == Achievement.Reward.action) {
            rxRoutes.claimActionAchievement(achievement.id)
                    .bindUntilEvent(this, FragmentEvent.DESTROY_VIEW)
                    .network()
                    .unwrap()
                    .map { it.toModel() }
                    .subscribe({ model ->
                        pd.dismiss()
                        // The flag is set on the object the adapter passed in before the local
                        // list is updated.
                        achievement.claimed = true
                        successfulClaim(achievement)
                        model.action?.execute(HashMap())
                    }, {
                        pd.dismiss()
                        // The loading dialog is dismissed on both success and failure before the
                        // next screen is shown.
                        segueHelper.toClaimError(achievement)
                    })
        } else {
            rxRoutes.claimAchievement(achievement.id)
                    .bindUntilEvent(this, FragmentEvent.DESTROY_VIEW)
                    .network()
                    .subscribe({
                        pd.dismiss()
                        achievement.claimed = true
                        successfulClaim(achievement)
                    }, {
                        pd.dismiss()
                        segueHelper.toClaimError(achievement)
                    })
        }
    }

    private fun successfulClaim(achievement: Achievement) {
        if (achievement.rewardUnit == Achievement.Reward.action) {
            return
        }
        // Points are added locally, and the options menu is rebuilt so it can reflect the new
        // state.
        Store.instance.loggedInUser.earnPoints(achievement.rewardValue.toDouble())
        activity!!.invalidateOptionsMenu()
        // The claimed achievement is written back at its current position, and only that row is
        // redrawn. It is not regrouped, so it stays among the completed ones until the next load.
        val index = achievements.indexOfFirst { it.id == achievement.id }
        achievements[index] = achievement
        view!!.findViewById<RecyclerView>(R.id.achievementsTable).adapter?.notifyItemChanged(index)
        segueHelper.toFirstClaim(achievement)
    }

    /* View related things */

    override fun onCanceled() {
        // Not needed
    }

    /**
     * The loading screen is shown first, then the same server load as on first creation runs.
     */
    fun onRetry() {
        segueHelper.toLoading()
        loadAchievements()
    }

    /**
     * The filter keeps an achievement if it has no endAt, if endAt is still in the future, or if
     * it was completed. For example, endAt an hour ago with completed false is dropped, while the
     * same endAt with completed true is kept. An endAt equal to now counts as expired.
     */
    private fun loadAchievements() {
        rxRoutes.getAchievements()
                .bindUntilEvent(this, FragmentEvent.DESTROY_VIEW)
                .network()
                .unwrap()
                .loadImages()
                .map { it.filter {
                    // Drop expired achievements that were never completed
                    it.endAt == null || (it.endAt!! <= Clock.now() && !it.completed).not()
                }}
                .subscribe(
                        { nonNullAchievements ->
                            val claimed = nonNullAchievements
                                    .filter {
                                        it.state == Achievement.State.claimed
                                    }
                                    .sortedBy { it.order }
                            val completed = nonNullAchievements
                                    .filter {
                                        it.state == Achievement.State.completed
                                    }
                                    .sortedBy { it.order }
                            val open = nonNullAchievements
                                    .filter {
                                        it.state == Achievement.State.open
                                    }
                                    .sortedBy { it.order }
                            val sorted = ArrayList<Achievement>()
                            sorted.addAll(completed)
                            sorted.addAll(claimed)
                            sorted.addAll(open)
                            achievements = sorted
                            // Same grouping as in onRestoreInstanceState: completed, then claimed,
                            // then open, each sorted by order.
                            if (view != null) onAchievementsLoaded()
                        },
                        { onAchievementsError(it) }
                )
    }

    private fun onAchievementsLoaded() {
        achievementsLoaded = true
        segueHelper.toLoaded()
        // A navigation requested before the list arrived runs now.
        pendingNavigation?.let(this@AchievementsFragment::navigateTo)
    }

    private fun onAchievementsError(t: Throwable) {
        when {
            // In the dev variant the error is rethrown from the subscriber instead of showing the
            // error screen.
            PPBuild.variant == PPBuild.Variants.dev -> throw t
            else -> segueHelper.toError(t)
        }
    }

    override fun navigate(stack: Stack<String>) {
        // Both conditions are needed because navigateTo searches the loaded list and opens a
        // screen on the view.
        if (view != null && achievementsLoaded) {
            // pop removes the id from the caller's stack.
            navigateTo(stack.pop().toInt())
        } else {
            pendingNavigation = stack.pop().toInt()
        }
    }

    private fun navigateTo(achievementID: Int) {
        achievements
                .filter { it.id == achievementID }
                .apply {
                    // With no match, nothing opens and pendingNavigation keeps its value.
                    if (isNotEmpty()) {
                        get(0).let {
                            segueHelper.toDetails(it)
                            pendingNavigation = null
                        }
                    }
                }
    }

    /* Menu Button delegate */

    override fun setHomeButtonAsDrawer(): Boolean = true

    // Persisting State
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (achievementsLoaded) {
            // Only a loaded list is saved. Otherwise onRestoreInstanceState finds no key and loads
            // from the server.
            outState.putString(Keys.achievements, gson.toJson(achievements))
        }
    }

}
