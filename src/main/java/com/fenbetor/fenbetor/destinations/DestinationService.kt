/*
 * Turns a destination string into a NavigateDestination in Store, plus an optional numeric id. The
 * first when strips a suffix after "." or ":" for gifts and achievements and saves it as
 * specificCompany or specificAchievement. The second when maps the remaining path, and unknown
 * paths fall back to Home.
 */
package com.fenbetor.fenbetor.destinations

import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.navigation.impl.NavigateDestination

import javax.inject.Inject

class DestinationService @Inject constructor() : DestinationInterface {
    override fun navigateTo(destination: String?) {

        // A null destination leaves Store unchanged.
        destination?.let {
            var path = it

            // destinations may carry an id, e.g. "gifts.12" or "achievements:3"
            when {
                // Only the first matching branch runs. The test is contains, so "mygifts.5" also
                // matches: company 5 is stored and the path "mygifts" ends at Home. With
                // "gifts.1.2" only pieces[1] is used, so company 1.
                it.contains("gifts.") -> {
                    val pieces = it.split(".")
                    // A non-numeric id such as "gifts.x", or "gifts." with nothing after it,
                    // stores no company and still routes to "gifts".
                    Store.instance.specificCompany = pieces[1].toIntOrNull()
                    path = pieces[0]
                }
                it.contains("achievements.") -> {
                    val pieces = it.split(".")
                    // "achievements.7" stores achievement 7 and routes to "achievements".
                    Store.instance.specificAchievement = pieces[1].toIntOrNull()
                    path = pieces[0]
                }
                it.contains("gifts:") -> {
                    val pieces = it.split(":")
                    Store.instance.specificCompany = pieces[1].toIntOrNull()
                    path = pieces[0]
                }
                it.contains("achievements:") -> {
                    val pieces = it.split(":")
                    Store.instance.specificAchievement = pieces[1].toIntOrNull()
                    path = pieces[0]
                }
            }
            // Any path not listed, including an empty one, routes to Home.
            when (path) {
                "gifts" -> Store.instance.navigateTo = NavigateDestination.Gifts
                "leaderboard" -> Store.instance.navigateTo = NavigateDestination.LeaderBoard
                "free_points" -> Store.instance.navigateTo = NavigateDestination.FreePoints
                "achievements" -> Store.instance.navigateTo = NavigateDestination.Achievements
                "help" -> Store.instance.navigateTo = NavigateDestination.Help
                "home" -> Store.instance.navigateTo = NavigateDestination.Home
                else -> Store.instance.navigateTo = NavigateDestination.Home
            }
        }
    }

}
