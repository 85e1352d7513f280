package com.fenbetor.client.core.lobby

import android.app.Application
import android.os.Looper
import com.fenbetor.client.core.lobby.presenters.impl.PPLOBPresenter
import com.fenbetor.client.core.lobby.views.LOBView
import com.fenbetor.lib.features.lobby.models.LOBStatus
import com.fenbetor.lib.features.lobby.models.LOBUserModel
import com.fenbetor.lib.features.lobby.services.LOBService
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom
import com.fenbetor.lib.features.teacherincentives.services.TIService
import com.fenbetor.testing.fake
import com.fenbetor.testing.waitUntil
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The lobby: its presenter tells its views of the class rooms, users and earning count on the main thread. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LobbyTest {
    @Test
    fun theLobbyTellsItsViewsOnTheMainThread() {
        val lobService = fake<LOBService>(
                "listenUsers" to { _ -> Channel<List<LOBUserModel>>(1).apply { offer(emptyList()) } },
                "listenStatus" to { _ -> Channel<LOBStatus>() })
        val tiService = fake<TIService>("listenClassRooms" to { _ -> Channel<List<TIClassRoom>>(1).apply { offer(emptyList()) } })
        val calls = CopyOnWriteArrayList<Pair<String, Boolean>>()
        val view = Proxy.newProxyInstance(LOBView::class.java.classLoader, arrayOf(LOBView::class.java)) { _, method, _ ->
            calls.add(method.name to (Looper.myLooper() == Looper.getMainLooper())); null
        } as LOBView

        PPLOBPresenter(lobService.instance, tiService.instance).bind(view)
        waitUntil { shadowOf(Looper.getMainLooper()).idle(); calls.any { it.first == "onUsersEarningTextChanged" } }

        assertEquals(listOf("onClassRoomsChanged", "onUsersChanged", "onUsersEarningTextChanged"),
                calls.map { it.first }.filter { it != "onInClassTextChanged" && it != "onInClassChanged" }.distinct().sorted())
        assertEquals(listOf<String>(), calls.filter { !it.second }.map { it.first })
    }
}
