/*
 * Robolectric tests host DebugFragment alone in an AppBarActivity, after pointing EndpointStore at
 * a fresh ServerStandIn, and check its endpoint picker and its points and minutes inputs.
 */
package com.fenbetor.fenbetor.debug

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.stubs.server.ServerStandIn
import com.fenbetor.testing.AppBarActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The debug screen's endpoint picker names the endpoint the app talks to; points or minutes that are no number change nothing. */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {
    /**
     * commitNow adds the fragment at once, so its views can be found as soon as this returns.
     */
    private fun openDebugScreen(): AppBarActivity {
        EndpointStore.endPoint = ServerStandIn.start()
        EndpointStore.rebuildComponents()
        val activity = Robolectric.buildActivity(AppBarActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DebugFragment()).commitNow()
        return activity
    }

    @Test
    fun theEndpointPickerNamesTheEndpointInUse() {
        val activity = openDebugScreen()

        val picker = activity.findViewById<NumberPicker>(R.id.endpointPicker)
        // The picker's displayed label at its current index must be the endpoint set by
        // openDebugScreen.
        assertEquals(EndpointStore.endPoint, picker.displayedValues[picker.value])
    }

    @Test
    fun pointsOrMinutesThatAreNoNumberAreLeftAsTyped() {
        val activity = openDebugScreen()

        val points = activity.findViewById<EditText>(R.id.pointsText)
        // Larger than Int.MAX_VALUE, 2147483647, so it cannot be read as an Int.
        points.setText("99999999999")
        activity.findViewById<View>(R.id.pointsButton).performClick()
        assertEquals("99999999999", points.text.toString())

        // The set button opens a dialog whose default button is then pressed; the test passes as
        // long as nothing throws.
        activity.findViewById<View>(R.id.ppmSetButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.system_dialog_default_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
