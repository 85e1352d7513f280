/*
 * Builds the global leaderboard adapter for one time period. It fetches the ranked user list and
 * the logged-in user's own rank in parallel. Both are formatted the same way: points for daily and
 * weekly, a level for all time. The factory then creates the adapter from them.
 */
package com.fenbetor.fenbetor.leaderboard.helpers.loaders

import android.support.v7.widget.RecyclerView
import com.google.gson.JsonObject
import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.data.RankedUser
import com.fenbetor.fenbetor.data.User
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardFragment
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardFragment.TimePeriod
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardListFragment
import com.fenbetor.fenbetor.leaderboard.helpers.LeaderboardListUserAdapter
import com.fenbetor.fenbetor.leaderboard.models.LeaderboardUserInfo
import com.fenbetor.fenbetor.services.server.ServerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import javax.inject.Inject

class AllUsersLeaderboardLoader @Inject constructor(val routes: ServerService,
                                                    internal val mFactory: LeaderboardListUserAdapter.Factory):LeaderboardLoader {

        override suspend fun getAdapter(timePeriod: TimePeriod, user: LoggedInUser): LeaderboardListFragment.Adapter<out RecyclerView.ViewHolder>?
        = withContext(Dispatchers.IO){
        // Both blocking requests run at the same time on the IO dispatcher. If either throws, its
        // await rethrows and withContext cancels the other.
        val listCall  = async { getListInfo(timePeriod, user) }
        val rankCall  = async { getRankInfo(timePeriod, user)}


        val list = listCall.await()
            .asSequence()
            .take(100)
            .map { user:RankedUser ->
                val rawValue = userRawValue(timePeriod, user)
                val scaledValue = DecimalFormat("0.00", DecimalFormatSymbols(Locale.ROOT)).format(rawValue).toDouble()
                // Each listed user must have a default school, otherwise the !! throws
                // NullPointerException.
                LeaderboardUserInfo(
                        user.rank,
                        user.facebookId.toString(),
                        user.name,
                        userValue(timePeriod, scaledValue),
                        user.defaultSchool!!.name)
            }.toList()

        val rankInfo = rankCall.await()

        // The rank response must hold a "rank" string and a "points" number. The points serve as
        // the value for whichever period was requested.
        val rankedUser = rankedUserFrom(rankInfo.get("rank").asString, rankInfo.get("points").asDouble)
        val rawValue = userRawValue(timePeriod, rankedUser)
        val scaledValue = DecimalFormat("0.00", DecimalFormatSymbols(Locale.ROOT)).format(rawValue).toDouble()
        val currentUser = LeaderboardUserInfo(
                rankedUser.rank,
                user.facebookId.toString(),
                user.name,
                userValue(timePeriod, scaledValue),
                user.defaultSchool!!.name)

        return@withContext mFactory.create(currentUser, list)

    }

    internal fun userRawValue(timePeriod: TimePeriod, user: RankedUser): Double {
        return when (timePeriod) {
            LeaderboardFragment.TimePeriod.daily -> user.dailyPoints
            LeaderboardFragment.TimePeriod.weekly -> user.weeklyPoints
            // For all time the raw value is secondsOffPhone, which userValue turns into a level.
            LeaderboardFragment.TimePeriod.allTime -> user.secondsOffPhone
        }
    }

    internal fun userValue(timePeriod: TimePeriod, rawValue: Double): String {
        if (timePeriod == LeaderboardFragment.TimePeriod.allTime)
            return "level " + User.getLevelFor(rawValue)
        // Only exactly 1.0 gets the singular. Other values use the Double's text, so 3.0 reads
        // "3.0 points".
        if (rawValue == 1.0)
            return "1 point"
        return rawValue.toString() + " points"

    }

    /**
     * All three period fields get the same value, so userRawValue returns it whatever the period.
     */
    internal fun rankedUserFrom(rank: String, rawValue: Double): RankedUser {
        val user = RankedUser()
        user.rank = rank
        user.dailyPoints = rawValue
        user.weeklyPoints = rawValue
        user.secondsOffPhone = rawValue
        return user
    }

    @Throws(IOException::class)
    internal fun getListInfo(timePeriod: TimePeriod, user: LoggedInUser): List<RankedUser> {
        val call = routes.getGlobalLeaderBoard(timePeriod.value)

        // execute blocks the calling thread. A response without a body, such as an unsuccessful
        // one, makes the !! throw.
        return call.execute().body()!!

    }

    @Throws(IOException::class)
    internal fun getRankInfo(timePeriod: TimePeriod, user: LoggedInUser): JsonObject {
        val call = routes.getGlobalLeaderBoardRank(timePeriod.value)
        return call.execute().body()!!
    }


}
