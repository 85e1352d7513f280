package com.fenbetor.fenbetor.earning.drive

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.lib.system.features.Feature
import com.fenbetor.stubs.server.ServerStandIn
import com.fenbetor.testing.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Drive tab's host: reopened, it shows the dashboard while drive mode is on; switched off it shows
 * the enable page, whose Enable brings the dashboard back.
 */
@RunWith(RobolectricTestRunner::class)
class DriveTabTest {
    @Test
    fun theTabReopensOnTheDashboardAndEnableLeavesTheDisabledPage() {
        // Gives the device a fixed ANDROID_ID before the components are rebuilt, so nothing reads
        // an unset value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        EndpointStore.endPoint = ServerStandIn.start()
        EndpointStore.rebuildComponents()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Each visit of the tab puts a new host fragment in place of the screen before it
        fun open() = DMHostFragment().also {
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commitNow()
        }
        // The first visit is thrown away; the host under test is the second, so it is a reopened
        // tab.
        open()
        val host = open()
        fun page(): Int {
            val pager = host.requireView().findViewById<ViewPager>(R.id.dm_host_pager)
            val before = pager.currentItem
            // Runs the main looper 100 ms at a time until the pager leaves the page it showed at
            // the call, so every call expects a page change.
            waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); pager.currentItem != before }
            return pager.currentItem
        }
        // Page 1 is the dashboard and page 0 the enable page.
        assertEquals(1, page())
        host.featureService.setUserEnabled(Feature.DriveMode, false)
        assertEquals(0, page())
        host.requireView().findViewById<View>(R.id.dm_enable_button).performClick()
        assertEquals(1, page())
    }
}
