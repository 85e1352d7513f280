package com.fenbetor.fenbetor.clock

import android.app.Application
import android.os.Looper
import android.provider.Settings
import com.fenbetor.date.extensions.Clock
import com.fenbetor.stubs.server.ServerStandIn
import com.fenbetor.testing.bootAppComponent
import com.fenbetor.testing.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime

/**
 * The server's time, synced at start by GET /time, is what the app's Clock reads from then on: the
 * server sends whole seconds, so while the phone's clock moves in whole seconds the time read has
 * no fraction of a second (the device's own time would).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecureClockTest {
    @Test
    fun theTimeSyncedAtStartIsTheTimeTheAppReads() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val app = bootAppComponent(ServerStandIn.start())
        // boot() starts the sync with GET /time.
        app.clock.boot()
        // This waits until the synced date is stored. Each poll moves the main looper's clock
        // forward one second.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); app.sharedPreferences.contains(SecureClock.Keys.date) }
        repeat(3) {
            // Whole-second steps keep a server-based time at zero nanoseconds. Device time would
            // carry a fraction.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val now = Clock.now()
            assertEquals(0, now.nano)
            // The synced time must be within 600 s (10 minutes) of the device's time.
            assertTrue(org.threeten.bp.Duration.between(LocalDateTime.now(), now).abs().seconds < 600)
        }
    }
}
