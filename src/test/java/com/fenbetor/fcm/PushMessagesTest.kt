package com.fenbetor.fcm

import android.app.Application
import android.content.Intent
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.fenbetor.notifications.services.MainPushRouter
import com.fenbetor.fenbetor.notifications.services.PushNavigator
import com.fenbetor.testing.bootAppComponent
import com.google.firebase.messaging.FirebaseMessagingService
import java.util.Stack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Push messages: FCM data entries are parsed by their key and reach only the handlers of their
 * type, a company update records the new companies, and a pushed route waits for the UI.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushMessagesTest {
    private lateinit var app: ApplicationComponent

    @Before
    fun bootGraph() {
        // The graph is booted against this address. Only the store and the push handlers are
        // exercised.
        app = bootAppComponent("http://localhost:1")
        // These are touched so the store and the handler manager exist before the first push.
        app.store
        app.fcmHandlerManager // started at boot by the application
    }

    private fun push(vararg data: Pair<String, String>) {
        // Each pair becomes one intent extra, which the service reads as one FCM data entry.
        val intent = Intent(FirebaseMessagingService.MESSAGING_EVENT).apply { data.forEach { putExtra(it.first, it.second) } }
        Robolectric.buildService(FCMNotificationService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * This polls up to 50 times at 100 ms, about 5 s, then fails. With repeatPush it re-sends
     * every round.
     */
    private fun handled(repeatPush: Boolean, done: () -> Boolean, vararg data: Pair<String, String>) {
        push(*data)
        repeat(50) { if (done()) return; Thread.sleep(100); if (repeatPush) push(*data) }
        throw AssertionError("push not handled")
    }

    private fun companies() = app.store.newCompanies.toList()

    @Test
    fun aCompanyUpdateRecordsNewCompaniesAndOtherTypesPassItBy() {
        // Repeated until the handlers' subscriptions are open.
        handled(true, { companies() == listOf(1) }, "company_update" to """{"ids":[1]}""")
        Thread.sleep(500) // the repeated pushes still on their way are handled
        // Neither the navigate nor the unknown entry may change the companies.
        push("navigate" to """{"path":"gifts"}""", "unknown" to "x")
        // An update bringing a new id, here 2, adds it and sets newGift.
        handled(false, { companies() == listOf(1, 2) && app.store.newGift }, "company_update" to """{"ids":[1,2]}""")
        // An update with no new id clears newGift and removes nothing: the companies stay 1 and 2.
        handled(false, { !app.store.newGift }, "company_update" to """{"ids":[2]}""")
        assertEquals(listOf(1, 2), companies())
    }

    @Test
    fun aMalformedEntryIsDroppedAndTheRestOfThePushStillArrives() {
        handled(true, { companies() == listOf(1) }, "company_update" to """{"ids":[1]}""")
        // The navigate entry is not JSON and is dropped, while the company update in the same push
        // still lands.
        handled(true, { 3 in companies() }, "navigate" to "not json", "company_update" to """{"ids":[3]}""")
    }

    @Test
    fun aRouteWaitsForTheRootAndArrivesAsAStackOfParts() {
        val seen = mutableListOf<String>()
        // With no root set, the route is held rather than lost.
        MainPushRouter.root = null
        MainPushRouter.route("gifts.company.7")
        assertFalse(seen.isNotEmpty())
        MainPushRouter.root = object : PushNavigator {
            override fun navigate(stack: Stack<String>) { while (stack.isNotEmpty()) seen.add(stack.pop()) }
        }
        // The route is split on dots, and popping the stack yields the parts in their written
        // order.
        assertEquals(listOf("gifts", "company", "7"), seen)
    }
}
