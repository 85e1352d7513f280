package com.fenbetor.leaderboard

import android.app.Application
import com.fenbetor.lib.features.leaderboard.models.LBSchoolJson
import com.fenbetor.lib.features.leaderboard.models.LBUserJson
import com.fenbetor.lib.features.leaderboard.repo.impl.toLBUserModel
import com.fenbetor.lib.system.user.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LeaderboardRankTest {

    /**
     * Only user 7 shares this id, so only that row counts as logged in.
     */
    private val me = object : UserInfo {
        override val id = 7
        override val facebookId: String? = null
        override val name = "Me"
        override val profilePic: String? = null
        override val isPrivate = false
        override val defaultSchoolName = "North High"
        override val defaultSchoolId = 1
        override val currentSchoolName = "North High"
        override val currentSchoolId = 1
        override val dailyPoints = 0.0
        override fun addPoints(points: Double) {}
    }

    private fun user(id: Int, total: Int? = null, daily: Int? = null, weekly: Int? = null) =
            LBUserJson(id = id, name = "U$id", rank = 0, defaultSchool = LBSchoolJson("North High", null),
                    seconds_off_phone = total, daily_seconds_off_phone = daily, weekly_seconds_off_phone = weekly)

    @Test
    fun rankFollowsTheServersOrderAndTimeTakesTheNarrowestIntervalGiven() {
        // Rank is the list index plus one, whatever rank the JSON carries. Time is whole minutes
        // of the narrowest interval given: daily 150 s gives "2", weekly 1200 s gives "20", and
        // total 600 s gives "10".
        val board = listOf(user(3, total = 6000, daily = 150), user(7, total = 6000, weekly = 1200), user(9, total = 600))
                .mapIndexed { index, json -> json.toLBUserModel(index, me) }

        assertEquals(listOf("1", "2", "3"), board.map { it.rank })
        assertEquals(listOf("2", "20", "10"), board.map { it.time })
        assertEquals(listOf(false, true, false), board.map { it.isLoggedIn })
    }
}
