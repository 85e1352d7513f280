/*
 * Builds the adapter for the user's school leaderboard. It fetches the school's ranked list and
 * the logged-in user's own rank and points at the same time on the IO dispatcher. Both results
 * become LeaderboardUserInfo rows that go to the adapter factory. The time period picks which
 * value is shown and whether it reads as points or a level.
 */
package com.fenbetor.fenbetor.leaderboard.helpers.loaders

import android.support.v7.widget.RecyclerView
import com.google.gson.JsonObject
import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.data.RankedUser
import com.fenbetor.fenbetor.data.User
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardFragment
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

class MySchoolLeaderboardLoader @Inject constructor(var routes : ServerService, private val mFactory: LeaderboardListUserAdapter.Factory) : LeaderboardLoader {
    /**
     * The two blocking execute() calls run inside withContext(Dispatchers.IO); an exception from
     * either async call is rethrown at its await and ends this method.
     */
    override suspend fun getAdapter(timePeriod: LeaderboardFragment.TimePeriod, user: LoggedInUser) : LeaderboardListFragment.Adapter<out RecyclerView.ViewHolder> {
        return withContext(Dispatchers.IO) {

            //make both calls concurrently
            val usersCall = async{
                getListInfo(timePeriod, user)
            }
            val userInfoCall = async{getRankInfo(timePeriod, user)}

            //Adapt each record for the leaderboard
            val userList: List<LeaderboardUserInfo> =
                    usersCall.await().take(100).map { LeaderboardUserInfo(it.rank, "${it.facebookId}", it.name, userValue(timePeriod, DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(userRawValue(timePeriod, it)).toDouble()), it.defaultSchool!!.name) }

            //Adapt your leaderboard record
            val userResponse = userInfoCall.await()
            val userData: LeaderboardUserInfo = rankedUserFrom(userResponse["rank"].asString, userResponse["points"].asDouble).let { LeaderboardUserInfo(it.rank, "${user.facebookId}", user.name, userValue(timePeriod, DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(userRawValue(timePeriod, it)).toDouble()), user.defaultSchool!!.name) }

            //return data
            mFactory.create(userData, userList)
        }
    }

    /**
     * All-time rankings use secondsOffPhone, which userValue turns into a level; daily and weekly
     * use the matching points field.
     */
    private fun userRawValue(timePeriod: LeaderboardFragment.TimePeriod, user: RankedUser) : Double{
        return when(timePeriod){
            LeaderboardFragment.TimePeriod.daily -> user.dailyPoints
            LeaderboardFragment.TimePeriod.weekly -> user.weeklyPoints
            LeaderboardFragment.TimePeriod.allTime -> user.secondsOffPhone
        }
    }
    /**
     * Only exactly 1.0 after rounding gets the singular form; a whole number still prints with a
     * decimal, as in "2.0 points".
     */
    private fun userValue( timePeriod: LeaderboardFragment.TimePeriod, rawValue: Double) : String{
        if(timePeriod == LeaderboardFragment.TimePeriod.allTime){
            return "level ${User.getLevelFor(rawValue)}"
        }else{
            return if(rawValue == 1.0){
                "1 point"
            }else{
                "$rawValue points"
            }
        }
    }

    /**
     * All three fields get the same value, so userRawValue returns the server's points whatever
     * the period.
     */
    private fun rankedUserFrom(rank: String, rawValue: Double) : RankedUser{
        return RankedUser().apply {
            this.rank = rank
            dailyPoints = rawValue
            weeklyPoints = rawValue
            secondsOffPhone = rawValue
        }
    }

    @Throws(IOException::class)
    private fun getListInfo(timePeriod: LeaderboardFragment.TimePeriod, user: LoggedInUser) : List<RankedUser>{
        // Throws if the user has no default school or the response body is null.
        return routes.getLocalLeaderBoard(user.defaultSchool!!.id.toLong(),timePeriod.value).execute().body()!!
    }
    @Throws(IOException::class)
    private fun getRankInfo(timePeriod: LeaderboardFragment.TimePeriod, user: LoggedInUser) : JsonObject{
        // Uses the same school id and period value as getListInfo, so the rank matches the list.
        return routes.getLocalLeaderBoardRank(user.defaultSchool!!.id.toLong(),timePeriod.value).execute().body()!!
    }
}
