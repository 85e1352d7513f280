/*
 * Moves the achievements screen between its loading, loaded and error states by setting which
 * child the fragment's content flipper shows, and opens alert dialogs for a single achievement.
 * Every view lookup asserts that the fragment's view is non-null, so these methods must run only
 * while that view exists. The three achievement transitions differ only in the error text and
 * first-claim flag they pass to one private dialog picker. That picker makes the fragment the
 * dialog's delegate and shows the dialog in the fragment's child fragment manager.
 */
package com.fenbetor.fenbetor.achievements.helpers

import android.support.v7.widget.RecyclerView
import android.widget.ViewFlipper

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.achievements.controllers.AchievementActionAlertFragment
import com.fenbetor.fenbetor.achievements.controllers.AchievementAlertFragment
import com.fenbetor.fenbetor.achievements.controllers.AchievementBofAAlertFragment
import com.fenbetor.fenbetor.achievements.controllers.AchievementsAdapter
import com.fenbetor.fenbetor.achievements.controllers.AchievementsFragment
import com.fenbetor.fenbetor.achievements.models.Achievement

class BaseAchievementsSegueHelper(private val mFragment: AchievementsFragment): AchievementsSegueHelper  {

    override fun toError(error: Throwable): AchievementsSegueHelper {
        // The error argument is never read; only the flipper index changes.
        mFragment.view!!.findViewById<ViewFlipper>(R.id.achievementsContentFlipper).displayedChild = BaseAchievementsSegueHelper.error

        return this
    }

    override fun toLoaded(): AchievementsSegueHelper {
        // Builds the adapter only on the first load. Later loads keep the existing adapter and
        // just flip to the loaded child.
        if (mFragment.view!!.findViewById<RecyclerView>(R.id.achievementsTable).adapter == null) {
            mFragment.view!!.findViewById<RecyclerView>(R.id.achievementsTable).adapter = AchievementsAdapter(mFragment.achievements, mFragment)
        }

        mFragment.view!!.findViewById<ViewFlipper>(R.id.achievementsContentFlipper).displayedChild = loaded

        return this
    }

    override fun toLoading(): AchievementsSegueHelper {
        mFragment.view!!.findViewById<ViewFlipper>(R.id.achievementsContentFlipper).displayedChild = loading

        return this
    }

    override fun toDetails(achievement: Achievement): AchievementsSegueHelper {
        return toAlert(achievement, "", false)
    }

    override fun toClaimError(achievement: Achievement): AchievementsSegueHelper {
        return toAlert(achievement, "There was an error trying to claim this achievement", false)
    }

    override fun toFirstClaim(achievement: Achievement): AchievementsSegueHelper {
        return toAlert(achievement, "", true)
    }

    /**
     * Points rewards get the standard alert. Action rewards whose custom reward is bofa get their
     * own dialog, shown under the tag "bofa-dialog". Every other case, including other action
     * rewards, falls through to the action alert.
     */
    private fun toAlert(achievement: Achievement, error: String, firstClaim: Boolean): AchievementsSegueHelper {

        if (achievement.rewardUnit === Achievement.Reward.points) {
            val alert = AchievementAlertFragment.newInstance(achievement, mFragment, error, firstClaim)
            alert.delegate = mFragment
            alert.show(mFragment.childFragmentManager, "dialog")
        } else if (achievement.rewardUnit === Achievement.Reward.action && achievement.customReward === Achievement.CustomReward.bofa) {
            val alert = AchievementBofAAlertFragment.newInstance(achievement, mFragment, error, firstClaim)
            alert.delegate = mFragment
            alert.show(mFragment.childFragmentManager, "bofa-dialog")
        } else {
            val alert = AchievementActionAlertFragment.newInstance(achievement, mFragment, error, firstClaim)
            alert.delegate = mFragment
            alert.show(mFragment.childFragmentManager, "dialog")
        }

        return this
    }

    // Child indices of the achievements content flipper
    companion object FlipperIndex {
        val loading = 0
        val loaded = 1
        val error = 2
    }
}
