/*
 * Declares the suspending call that builds a leaderboard list adapter for a time period and
 * logged-in user; the result may be null.
 */
package com.fenbetor.fenbetor.leaderboard.helpers.loaders

import android.support.v7.widget.RecyclerView
import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardFragment.TimePeriod
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardListFragment

interface LeaderboardLoader {

    suspend fun getAdapter(timePeriod: TimePeriod, user: LoggedInUser): LeaderboardListFragment.Adapter<out RecyclerView.ViewHolder>?
}
