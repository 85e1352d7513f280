package com.fenbetor.client.core.lobby

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.fenbetor.client.core.lobby.presenters.impl.PPLOBPresenter
import com.fenbetor.client.core.lobby.views.LOBView
import com.fenbetor.date.AndroidClockDriver
import com.fenbetor.date.extensions.Clock
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.clock.SecureClock
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.lib.features.lobby.models.LOBStatus
import com.fenbetor.lib.features.lobby.models.LOBUserModel
import com.fenbetor.lib.features.lobby.services.LOBService
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoomAttributes
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoomWindow
import com.fenbetor.lib.features.teacherincentives.services.TIService
import com.fenbetor.lib.temporal.AndroidTemporal
import com.fenbetor.lib.temporal.date.LocalTime
import com.fenbetor.lib.temporal.date.TimeZone
import com.fenbetor.stubs.server.ServerStandIn
import com.fenbetor.testing.MainScreen
import com.fenbetor.testing.bootAppComponent
import com.fenbetor.testing.fake
import com.fenbetor.testing.waitUntil
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime as ThreeTenTime
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalAdjusters

/**
 * The lobby: its presenter tells its views of the class rooms, users and earning count on the main
 * thread, reads IN CLASS while the phone's clock is in a class's window, and "I'm on campus"
 * reports where the user is.
 */
@RunWith(RobolectricTestRunner::class)
class LobbyTest {
    /**
     * Every view callback must reach the view on the main looper, whichever coroutine produced it.
     */
    @Test
    @Config(application = Application::class)
    fun theLobbyTellsItsViewsOnTheMainThread() {
        // The buffered channels already hold one empty list, so the presenter gets users and class
        // rooms without waiting. The status channel never sends.
        val lobService = fake<LOBService>(
                "listenUsers" to { _ -> Channel<List<LOBUserModel>>(1).apply { offer(emptyList()) } },
                "listenStatus" to { _ -> Channel<LOBStatus>() })
        val tiService = fake<TIService>("listenClassRooms" to { _ -> Channel<List<TIClassRoom>>(1).apply { offer(emptyList()) } })
        val calls = CopyOnWriteArrayList<Pair<String, Boolean>>()
        // The proxy view records each call's method name and whether it ran on the main looper.
        val view = Proxy.newProxyInstance(LOBView::class.java.classLoader, arrayOf(LOBView::class.java)) { _, method, _ ->
            calls.add(method.name to (Looper.myLooper() == Looper.getMainLooper())); null
        } as LOBView

        PPLOBPresenter(lobService.instance, tiService.instance).bind(view)
        // the users and their count come from two coroutines, in either order
        waitUntil { shadowOf(Looper.getMainLooper()).idle(); calls.map { it.first }.containsAll(listOf("onUsersChanged", "onUsersEarningTextChanged")) }

        // The in-class calls are filtered out because their number depends on the clock.
        // distinct().sorted() makes the order and repetition of the rest irrelevant.
        assertEquals(listOf("onClassRoomsChanged", "onUsersChanged", "onUsersEarningTextChanged"),
                calls.map { it.first }.filter { it != "onInClassTextChanged" && it != "onInClassChanged" }.distinct().sorted())
        // This lists every call made off the main looper, and the list must be empty.
        assertEquals(listOf<String>(), calls.filter { !it.second }.map { it.first })
    }

    @Test
    @Config(application = Application::class)
    fun theLobbyFollowsTheClassWindow() {
        // The clock is first booted on the application so the secure clock can fetch and store the
        // server's date.
        AndroidTemporal.boot(RuntimeEnvironment.getApplication())
        // the app's clock: the server's time, moved on by the phone's (Robolectric's) elapsed time
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val component = bootAppComponent(ServerStandIn.start())
        component.clock.boot()
        val main = shadowOf(Looper.getMainLooper())
        // The wait ends once the secure clock has saved the server date in shared preferences.
        waitUntil { main.idleFor(Duration.ofSeconds(1)); component.sharedPreferences.contains(SecureClock.Keys.date) }
        // From here the app's time follows AndroidClockDriver, so idleFor moves it forward.
        AndroidTemporal.boot(AndroidClockDriver())
        // Going by the assertions below, the window covers 08:00 to 09:00 in America/Chicago.
        val window = TIClassRoomWindow(1, LocalTime(ThreeTenTime.of(9, 0)), LocalTime(ThreeTenTime.of(8, 0)), timeZone = TimeZone("America/Chicago"))
        val classRoom = TIClassRoom("class-1", TIClassRoomAttributes(12345, "Period 1 Algebra", 1, "Ms. Rivera", window), emptyList(), emptyList())
        val lobService = fake<LOBService>("listenUsers" to { _ -> Channel<List<LOBUserModel>>() }, "listenStatus" to { _ -> Channel<LOBStatus>() })
        val tiService = fake<TIService>("listenClassRooms" to { _ -> Channel<List<TIClassRoom>>(1).apply { offer(listOf(classRoom)) } })
        val texts = CopyOnWriteArrayList<Any>()
        // Only the in-class text is recorded, and args[0] is the pair of strings the view is told.
        val view = Proxy.newProxyInstance(LOBView::class.java.classLoader, arrayOf(LOBView::class.java)) { _, method, args ->
            if (method.name == "onInClassTextChanged") texts.add(args[0]); null
        } as LOBView
        // the phone's clock to Saturday 07:59:30 in the class's zone, half a minute before its window
        val now = Clock.zonedNow()
        // TemporalAdjusters.next always moves to a later Saturday. The 07:59:30 target is
        // therefore in the future, and the millisecond delta is positive.
        val saturday = now.withZoneSameInstant(ZoneId.of("America/Chicago")).with(TemporalAdjusters.next(DayOfWeek.SATURDAY))
        main.idleFor(Duration.ofMillis(ChronoUnit.MILLIS.between(now, saturday.with(ThreeTenTime.of(7, 59, 30)))))

        // told on binding, then once the class rooms have come
        PPLOBPresenter(lobService.instance, tiService.instance).bind(view)
        // Two texts are expected: one on binding and one once the class-room list has arrived.
        waitUntil { main.idle(); texts.size >= 2 }
        assertEquals(listOf("", "NOT IN CLASS"), texts.last())
        // One minute on brings the clock to 08:00:30, inside the window.
        main.idleFor(Duration.ofMinutes(1))
        waitUntil { main.idle(); texts.last() == listOf("IN CLASS", " - Period 1 Algebra") }
        assertEquals(listOf("IN CLASS", " - Period 1 Algebra"), texts.last())
        // Sixty more minutes bring it to 09:00:30, past the window's end.
        main.idleFor(Duration.ofMinutes(60))
        waitUntil { main.idle(); texts.last() == listOf("", "NOT IN CLASS") }
        assertEquals(listOf("", "NOT IN CLASS"), texts.last())
    }

    @Test
    fun imOnCampusSendsAReport() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        EndpointStore.endPoint = ServerStandIn.start()
        EndpointStore.rebuildComponents()
        val component = ComponentInjectMap.applicationComponent
        val phone = "5559990001"
        component.obRepository.postMobile(phone)
        waitUntil { ServerStandIn.get().pinFor(phone) != null }
        val pin = ServerStandIn.get().pinFor(phone)!!
        // toList() drains each flow, so verification completes before sign-up begins.
        runBlocking { component.obRepository.verify(phone, pin).toList(); component.obRepository.signUp("ann@example.com", "Ann Lee", phone, pin, null, null, null).toList() }
        // The permission and a simulated GPS fix let the report carry a location: latitude 37.77,
        // longitude -122.45, 5 m accuracy.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 37.77; longitude = -122.45; accuracy = 5f; time = System.currentTimeMillis() })

        // Marking goal-mode onboarding as seen keeps it from covering the main screen.
        component.store.hasSeenGoalModeOnboarding = true
        val activity = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.off_campus_not_working_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // single() fails if the dialog ever holds more or fewer than one EditText.
        all(dialog).filterIsInstance<EditText>().single().setText("Room 101")
        all(dialog).filterIsInstance<Button>().single { it.text == "Send Report" }.performClick()

        waitUntil { shadowOf(Looper.getMainLooper()).idle(); ServerStandIn.get().records().any { it["kind"].asString == "help-location" } }
        // single() also fails if the report is sent twice.
        val report = ServerStandIn.get().records().single { it["kind"].asString == "help-location" }["body"].asJsonObject
        assertEquals("Room 101", report["message"].asString)
    }

    /**
     * This returns the view and all its descendants, depth first with parents before children.
     */
    private fun all(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())
}
