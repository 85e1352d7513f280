package com.fenbetor.fenbetor.earning.goal

import android.app.Application
import android.os.Vibrator
import android.view.MotionEvent
import android.widget.FrameLayout
import com.fenbetor.testing.bootAppComponent
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The goal dial GoalCircleSlider: only a press on the knob starts a drag, the 300° arc maps to 0..1
 * clockwise from its top-right end, touches in the gap at the top snap to the nearer end, and a locked
 * dial ignores touches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalCircleSliderTest {
    @Test
    fun dragAlongTheArcReportsProgressAndTheTopGapSnapsToItsEnds() {
        bootAppComponent()
        val app = RuntimeEnvironment.getApplication()
        val slider = GoalCircleSlider(app)
        FrameLayout(app).addView(slider)
        // The 400×400 layout puts the centre at (200, 200); the touch helper's radius of 170 keeps
        // its points inside the view.
        slider.layout(0, 0, 400, 400)
        val reported = mutableListOf<Double>()
        slider.setOnSliderMovedListener(object : GoalCircleSlider.OnSliderMovedListener {
            override fun onSliderMoved(percentage: Double, haptic: Vibrator) { reported.add(percentage) }
        })
        // The dial's centre is (200, 200); a point on it is given as degrees clockwise from straight up.
        fun touch(action: Int, degrees: Double) = slider.onTouchEvent(MotionEvent.obtain(0, 0, action,
            (200 + 170 * Math.sin(Math.toRadians(degrees))).toFloat(), (200 - 170 * Math.cos(Math.toRadians(degrees))).toFloat(), 0))

        // A press at 90° misses the knob at 30°, so neither this press nor the move after it adds
        // to the reported list.
        touch(MotionEvent.ACTION_DOWN, 90.0)
        touch(MotionEvent.ACTION_MOVE, 180.0)
        // The knob starts at the arc's top-right end (30°); the other end is at 330°.
        touch(MotionEvent.ACTION_DOWN, 30.0)
        // Expected values: (90 − 30) / 300 = 0.2, (180 − 30) / 300 = 0.5, and 355° lies in the gap
        // nearer 330°, so it reports 1.0.
        listOf(90.0, 180.0, 355.0).forEach { touch(MotionEvent.ACTION_MOVE, it) }
        // The expected list shows that an ACTION_UP reports nothing, while a press on the knob
        // reports the knob's value.
        touch(MotionEvent.ACTION_UP, 355.0)
        // Pressing the arc's ends finds the knob there only because the gap touches snapped it there.
        touch(MotionEvent.ACTION_DOWN, 330.0)
        // 5° lies in the gap nearer the 30° end, so the knob snaps to 0.0.
        touch(MotionEvent.ACTION_MOVE, 5.0)
        touch(MotionEvent.ACTION_UP, 5.0)
        touch(MotionEvent.ACTION_DOWN, 30.0)
        val expected = doubleArrayOf(0.0, 0.2, 0.5, 1.0, 1.0, 0.0, 0.0)
        assertArrayEquals(expected, reported.toDoubleArray(), 1e-3)

        // A locked dial returns false from onTouchEvent and reports nothing, so the list is
        // unchanged.
        slider.locked = true
        assertFalse(touch(MotionEvent.ACTION_DOWN, 30.0))
        assertArrayEquals(expected, reported.toDoubleArray(), 1e-3)
    }
}
