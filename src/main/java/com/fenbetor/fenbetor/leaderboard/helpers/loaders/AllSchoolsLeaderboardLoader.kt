/*
 * Builds the school leaderboard adapter for one time period on the IO dispatcher. It fetches the
 * school list from the server with a blocking call, gives each school a rank from its list
 * position, keeps up to 100 schools that have a nonzero time, picks out the user's default school,
 * and hands both to the injected factory.
 */
package com.fenbetor.fenbetor.leaderboard.helpers.loaders

import android.support.v7.widget.RecyclerView

import com.fenbetor.fenbetor.data.LoggedInUser
import com.fenbetor.fenbetor.data.unwrap
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardFragment
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardListFragment
import com.fenbetor.fenbetor.leaderboard.helpers.LeaderboardListSchoolAdapter
import com.fenbetor.fenbetor.leaderboard.models.LeaderboardSchoolInfo
import com.fenbetor.fenbetor.leaderboard.models.RankedSchool
import com.fenbetor.fenbetor.services.server.ServerService

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AllSchoolsLeaderboardLoader
@Inject constructor(val routes: ServerService,
                    private val mFactory: LeaderboardListSchoolAdapter.Factory
) : LeaderboardLoader {


    override suspend fun getAdapter(timePeriod: LeaderboardFragment.TimePeriod,
                                    user: LoggedInUser)
    : LeaderboardListFragment.Adapter<out RecyclerView.ViewHolder>? = withContext(Dispatchers.IO) {

        val schoolsList = getSchools(timePeriod)
        val rankedList = ArrayList<RankedSchool>(schoolsList.size)

        // rank is the position in the server's list; schools without time off the phone get none
        for ((index, school) in schoolsList.withIndex()) {
            // Ranks are 1-based positions, so schools of "0.0" still use up a position: seconds
            // ["120.0", "0.0", "30.0"] give ranks "1", "None", "3".
            if (school.secondsOffPhone != "0.0") school.rank = (index + 1).toString()
            else school.rank = "None"
            rankedList.add(school)
        }

        // This is a string comparison against "0.0", not a numeric one; take(100) keeps the first
        // 100 in the server's order.
        val usStudents = rankedList
                .filter { it.secondsOffPhone.compareTo("0.0") > 0 }
                .take(100).map {
                    LeaderboardSchoolInfo(it.component5(),
                            it.component2(), it.component4()) }


        // The user's school is searched in the full ranked list, so it is found even outside the
        // top 100 or with zero time; a null defaultSchool makes the !! throw.
        val studentFlow = rankedList.filter { it.id == user.defaultSchool!!.id }.
                    map { LeaderboardSchoolInfo(
                            it.component5(),
                            it.component2(), it.component4()) }

        // Null when the user's school is not in the server's list; the factory then gets no
        // current entry.
        val currentStudent: LeaderboardSchoolInfo? = studentFlow.firstOrNull()
        mFactory.create(currentStudent, usStudents)
    }

    private fun getSchools(timePeriod: LeaderboardFragment.TimePeriod): List<RankedSchool> {
        val leaderboardCall = routes.getSchoolsLeaderboard(timePeriod=timePeriod.value)
        // execute() blocks, hence the IO dispatcher in getAdapter; a response with no body makes
        // the !! throw out of getAdapter.
        return leaderboardCall.execute().body()!!.unwrap()
    }
}
