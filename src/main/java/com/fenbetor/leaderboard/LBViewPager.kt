/*
 * Supplies three leaderboard tab fragments and their titles to a view pager. It also records which
 * fragment is live at each position, so callers can reach it through getFragment. Entries are
 * added when the pager instantiates a page and removed when it destroys one.
 */
package com.fenbetor.leaderboard

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.fenbetor.fenbetor.R

class LBViewPager(private val context: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Stores what super.instantiateItem returns, which may be a fragment restored by the fragment
     * manager rather than a new one from getItem.
     */
    private val fragments = HashMap<Int, Fragment>()

    /**
     * Returns null for a position that is not currently instantiated.
     */
    fun getFragment(position: Int): Fragment? {
        return fragments.get(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        fragments.remove(position)
    }

    /**
     * Positions outside 0 to 2 throw, so getCount must stay in step with these branches.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> LBFriendsFragment()
        1 -> LBMySchoolFragment()
        2 -> LBAllUsersFragment()
        else -> throw Error()
    }

    override fun getPageTitle(position: Int): CharSequence? = when (position) {
        0 -> context.resources.getText(R.string.friends)
        1 -> context.resources.getText(R.string.my_school)
        2 -> context.resources.getText(R.string.all_users)
        else -> null
    }

    override fun getCount(): Int = 3
}
