package com.fenbetor.fenbetor.earning.goal.viewmodels.impl

import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.Vibrator
import com.fenbetor.fenbetor.earning.CampusTracker
import com.fenbetor.fenbetor.earning.CampusTrackerResult
import com.fenbetor.fenbetor.earning.goal.GoalManager
import com.fenbetor.fenbetor.earning.goal.models.GoalStatus
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.testing.bootAppComponent
import com.fenbetor.testing.fake
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.Duration

/**
 * The goal length chosen on the slider of PPGoalViewModel: the slider fraction snaps to 5-minute steps
 * from 10 to 120 minutes, and Start begins a session of the snapped length.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalDurationSnapTest {
    @Test
    fun sliderSnapsToFiveMinuteStepsFromTenMinutesToTwoHours() {
        bootAppComponent()
        val app = RuntimeEnvironment.getApplication()
        val offCampus = CampusTrackerResult.createOffCampus(null, GpsPoint(-111.0, 40.0))
        val goals = fake<GoalManager>("getStatus" to { _ -> GoalStatus.NotEarning },
            "getRxStatus" to { _ -> Flowable.just(GoalStatus.NotEarning) }, "pointsFor" to { _ -> 1.0 })
        val campus = fake<CampusTracker>("status" to { _ -> offCampus }, "getRxStatus" to { _ -> Flowable.just(offCampus) })
        val model = PPGoalViewModel(goals.instance, campus.instance, app.getSharedPreferences("goal", Context.MODE_PRIVATE))
        val haptic = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // The snapped length is 10 + f × 110 minutes, rounded to 5: 0.5 → 65, 0.52 → 67.2 → 65,
        // 0.03 → 13.3 → 15, 1.0 → 120, 0.0 → 10.
        val fractions = listOf(0.5, 0.52, 0.03, 1.0, 0.0)
        fractions.forEach {
            model.changedDurationAction(it, haptic)
            model.buttonAction()
            // Start is only seen once the main looper runs.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The second argument of start is the goal length.
        val started = goals.await("start", fractions.size).map { it[1] }
        assertEquals(listOf(65L, 65L, 15L, 120L, 10L).map { Duration.ofMinutes(it) }, started)
    }
}
