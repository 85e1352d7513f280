package com.fenbetor.fenbetor.debug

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

/** The debug screen's endpoint picker names the endpoint the app talks to. */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {
    @Test
    fun theEndpointPickerNamesTheEndpointInUse() {
        EndpointStore.endPoint = ServerStandIn.start()
        EndpointStore.rebuildComponents()
        val activity = Robolectric.buildActivity(AppBarActivity::class.java).setup().get()
        // commitNow builds the fragment's views before they are looked up.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DebugFragment()).commitNow()

        val picker = activity.findViewById<NumberPicker>(R.id.endpointPicker)
        // The name shown at the picker's selected index must be the endpoint in use.
        assertEquals(EndpointStore.endPoint, picker.displayedValues[picker.value])
    }
}
