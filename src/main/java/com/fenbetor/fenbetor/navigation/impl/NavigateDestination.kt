/*
 * Lists each navigation target with the lowercase string key used to identify it.
 */
package com.fenbetor.fenbetor.navigation.impl

enum class NavigateDestination(val value: String) {
    Achievements("achievements"),
    Gifts("gifts"),
    Goal("goal"),
    Help("help"),
    Home("home"),
    FreePoints("free_points"),
    LeaderBoard("leaderboard"),
    Search("search"),
}
