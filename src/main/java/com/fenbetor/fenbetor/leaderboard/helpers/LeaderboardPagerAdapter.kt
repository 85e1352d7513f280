/*
 * Supplies three leaderboard pages to a pager, each a new LeaderboardListFragment titled from
 * string resources by its position. instantiateItem and destroyItem keep the fragments SparseArray
 * in step with the fragments the pager currently holds, so other code can reach the fragment at a
 * given position while it exists.
 */
package com.fenbetor.fenbetor.leaderboard.helpers

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardListFragment

class LeaderboardPagerAdapter(fm: FragmentManager?,
                              private val mContext: Context) : FragmentPagerAdapter(fm) {

    var fragments: SparseArray<LeaderboardListFragment> = SparseArray()

    override fun getCount() = 3

    override fun getItem(position: Int): Fragment = LeaderboardListFragment.newInstance()

    override fun getPageTitle(position: Int): CharSequence  {
        return when(position) {
            0 -> mContext.getString(R.string.leaderboard_today)
            1 -> mContext.getString(R.string.leaderboard_this_week)
            2 -> mContext.getString(R.string.leaderboard_all_time)
            else -> "Error"
        }
    }

    // tricks for getting a fragment ref
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // FragmentPagerAdapter may hand back a fragment the FragmentManager already has instead of
        // calling getItem, so recording it here covers both new and reused fragments.
        val fragment = super.instantiateItem(container, position) as LeaderboardListFragment
        fragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: View, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        // Dropping the entry stops the array from keeping a fragment the pager has released.
        fragments.remove(position)
    }
}
