@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fenbetor.fenbetor.leaderboard

import android.app.Activity
import android.app.Application
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardFragment.TimePeriod
import com.fenbetor.fenbetor.leaderboard.helpers.LeaderboardListUserAdapter
import com.fenbetor.fenbetor.leaderboard.helpers.loaders.AllUsersLeaderboardLoader
import com.fenbetor.testing.signInSeededUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale
import kotlinx.coroutines.runBlocking

/**
 * The weekly board of all users through the app's loader against the server stand-in: its rows
 * rank by the points of the week and show them (the seed's week: Casey, private, 70; Avery 55;
 * Blake 5; Avery leads by time off the phone).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeeklyLeaderboardTest {
    @Test
    fun theWeeklyBoardRanksByTheWeeksPoints() {
        // The seeded user's week fixes the expected rows.
        val app = signInSeededUser("4155550111")
        val loader = AllUsersLeaderboardLoader(app.routes, LeaderboardListUserAdapter.Factory(Robolectric.buildActivity(Activity::class.java).setup().get()))

        // Each row is rank, display name and the formatted weekly value.
        val rows = loader.getListInfo(TimePeriod.weekly, app.store.loggedInUser)
                .map { listOf(it.rank, it.name, loader.userValue(TimePeriod.weekly, loader.userRawValue(TimePeriod.weekly, it))) }

        // The private user ranks first but is shown as "Anonymous"; points print with one decimal.
        assertEquals(listOf(listOf("1", "Anonymous", "70.0 points"), listOf("2", "Avery Stone", "55.0 points"),
                listOf("3", "Blake Rivera", "5.0 points")), rows)
    }

    @Test
    fun theBoardLoadsWhereTheDecimalSeparatorIsAComma() {
        val app = signInSeededUser("4155550111")
        val locale = Locale.getDefault()
        // The German locale writes decimals with a comma, and the board must still load.
        Locale.setDefault(Locale.GERMANY)
        try {
            val loader = AllUsersLeaderboardLoader(app.routes, LeaderboardListUserAdapter.Factory(Robolectric.buildActivity(Activity::class.java).setup().get()))
            // getAdapter suspends, hence runBlocking.
            assertNotNull(runBlocking { loader.getAdapter(TimePeriod.weekly, app.store.loggedInUser) })
        } finally {
            // Restored in finally so later tests keep the default locale.
            Locale.setDefault(locale)
        }
    }
}
