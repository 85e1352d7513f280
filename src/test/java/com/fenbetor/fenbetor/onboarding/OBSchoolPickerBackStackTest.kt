package com.fenbetor.fenbetor.onboarding

import android.app.Application
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.loaders.LoaderStatus
import com.fenbetor.fenbetor.loaders.impl.SchoolLoader
import com.fenbetor.fenbetor.onboarding.viewModels.OBSchoolPickerVM
import com.fenbetor.testing.graphs
import com.fenbetor.testing.signInSeededUser
import com.fenbetor.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The onboarding school picker left on the back stack (the tutorials on top) while the main
 * screen loads the schools again: back on the picker, its schools show rather than the loading
 * skeleton.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OBSchoolPickerBackStackTest {
    @Test
    fun aSchoolLoadWhileThePickerIsBehindTheTutorialsLeavesItsSchoolsShowing() {
        val app = signInSeededUser("5105550122")
        // The graph's own loader, whose status the waits below watch.
        val schoolLoader = app.graphs<SchoolLoader>("schoolLoaderProvider")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picker = OBSchoolPickerFragment().apply { arguments = OBSchoolPickerVM.args(true) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, picker).commitNow()
        // Idling lets the picker start its load.
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { schoolLoader.status == LoaderStatus.Done }
        // A second idle delivers the Done status to the picker on the main thread.
        shadowOf(Looper.getMainLooper()).idle()

        // The picker goes to the back stack, so its view is destroyed but the fragment is kept.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        // The main screen's load, finishing before the main thread hears of its start
        schoolLoader.load()
        // The load finishes off the main thread; the idle then delivers its start and end while
        // the picker has no view.
        waitUntil { schoolLoader.status == LoaderStatus.Done }
        shadowOf(Looper.getMainLooper()).idle()
        // Popping rebuilds the picker's view, which must show the schools rather than the
        // skeleton.
        activity.supportFragmentManager.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, picker.view!!.findViewById<View>(R.id.contentView).visibility)
        assertEquals(View.GONE, picker.view!!.findViewById<View>(R.id.skeletonView).visibility)
    }
}
