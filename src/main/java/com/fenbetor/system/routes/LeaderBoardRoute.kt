/*
 * Argument-free route to the leaderboard destination, matched by "/leaderboard".
 */
package com.fenbetor.system.routes

import com.fenbetor.lib.system.navigation.models.Route

class LeaderBoardRoute : Route<Unit>(Unit)
