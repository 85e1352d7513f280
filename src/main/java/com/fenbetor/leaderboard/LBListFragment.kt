/*
 * Contract for pager pages that follow swipe progress from LBBaseFragment.
 */
package com.fenbetor.leaderboard

interface LBListFragment {
    fun offsetChanged(offset: Float)
}
