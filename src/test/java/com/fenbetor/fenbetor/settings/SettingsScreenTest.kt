/*
 * Robolectric tests host SettingsFragment in a plain AppCompatActivity, with the endpoint on a
 * ServerStandIn. One test taps the messages row and then removes the fragment while catching
 * exceptions from any thread. The other opens the verification dialog and recreates the activity.
 */
package com.fenbetor.fenbetor.settings

import android.os.Looper
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.fenbetor.system.SystemDialog
import com.fenbetor.stubs.server.ServerStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings screen: a notification row whose channel was never made opens the app-wide
 * notification settings, and the screen's collectors end with its view (as logout removes it); the
 * sent-email dialog outlives a turn of the screen.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @Test
    fun notificationRowsOpenAndTheCollectorsEndWithTheView() {
        EndpointStore.endPoint = ServerStandIn.start()
        EndpointStore.rebuildComponents()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val settings = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()

        // The row opens the app's notification settings, naming the app by its package.
        settings.view!!.findViewById<android.view.View>(R.id.settingsMessages).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
        assertEquals(activity.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        val uncaught = mutableListOf<Throwable>()
        // The process-wide default handler catches exceptions from any thread, including
        // background collectors; the old handler is put back in finally.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            // The view goes before the collectors' first values reach the main thread.
            activity.supportFragmentManager.beginTransaction().remove(settings).commitNow()
            // The sleeps and the idle between them give background work time to post to the main
            // thread, and run there, after the view is gone.
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(200)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(listOf<Throwable>(), uncaught)
    }

    @Test
    fun theSentEmailDialogKeepsItsTextAndButtonWhenTheScreenTurns() {
        EndpointStore.endPoint = ServerStandIn.start()
        EndpointStore.rebuildComponents()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, SettingsFragment()).commitNow()
        controller.get().findViewById<View>(R.id.verification).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys and rebuilds the activity, as turning the screen would.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found in the new activity's fragment manager under the tag dialog, so it
        // was restored along with the activity.
        val dialog = (controller.get().supportFragmentManager.findFragmentByTag("dialog") as SystemDialog).dialog!!
        assertTrue(dialog.isShowing)
        assertEquals("Email Sent", dialog.findViewById<TextView>(R.id.system_dialog_title).text.toString())
        // Its default button still works after the turn and closes the dialog.
        dialog.findViewById<View>(R.id.system_dialog_default_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
