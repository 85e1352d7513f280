package com.fenbetor.fenbetor

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.earning.CampusTrackerStatus
import com.fenbetor.fenbetor.onboarding.OBActivity
import com.fenbetor.fenbetor.system.EndpointStore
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

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun aNewUserIsSentIntoOnboardingThenTrackedOnTheCampusItJoins() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        EndpointStore.endPoint = ServerStandIn.start()
        EndpointStore.rebuildComponents()

        val main = Robolectric.buildActivity(MainNavigationDrawerActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // The start may be recorded on the activity or on the application, depending on which
        // context started it, so both are checked.
        val started = shadowOf(main.get()).nextStartedActivity
                ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OBActivity::class.java.name, started.component?.className)

        // Onboarding's class invite makes the seeded school 1 (37.77, -122.45) the user's school;
        // campus earning then asks the tracker, which reads the user's schools as it starts
        val app = ComponentInjectMap.applicationComponent
        app.userRepository.loggedIn.defaultSchool = app.rxRoutes.getSchool(1).blockingFirst()
        val seen = app.campusTracker.rxStatus.map { it.status }.test()
        val locations = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The first fix is away from school 1 and should read off campus; the second is at the
        // school and should read on campus.
        listOf(37.70 to -122.30, 37.77 to -122.45).forEachIndexed { i, (lat, lon) ->
            waitUntil {
                shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    // Stamped with the current elapsed time so each fix reads as fresh however
                    // often it is sent.
                    latitude = lat; longitude = lon; accuracy = 5f; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() })
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                // The fix is sent again each second until the i-th status has arrived.
                seen.values().size > i
            }
        }
        assertEquals(listOf(CampusTrackerStatus.OffCampus, CampusTrackerStatus.OnCampus), seen.values())
    }
}
