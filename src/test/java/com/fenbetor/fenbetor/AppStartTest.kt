package com.fenbetor.fenbetor

import android.os.Looper
import com.fenbetor.fenbetor.onboarding.OBActivity
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.stubs.server.ServerStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun aNewUserIsSentIntoOnboarding() {
        EndpointStore.endPoint = ServerStandIn.start()
        EndpointStore.rebuildComponents()

        val main = Robolectric.buildActivity(MainNavigationDrawerActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(main.get()).nextStartedActivity
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OBActivity::class.java.name, started.component?.className)
    }
}
