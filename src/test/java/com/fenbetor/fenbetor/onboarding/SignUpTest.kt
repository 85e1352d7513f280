package com.fenbetor.fenbetor.onboarding

import android.app.Application
import android.provider.Settings
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.login.errors.LoginError
import com.fenbetor.fenbetor.system.EndpointStore
import com.fenbetor.stubs.server.ServerStandIn
import com.fenbetor.testing.bootAppComponent
import com.fenbetor.testing.waitUntil
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The sign-up job through the app's onboarding repository and its phone routes: the texted PIN of
 * a new number leads on to the name and email step, a wrong one is refused, and signing up stores
 * the token that the server gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpTest {
    @Test
    fun aNewNumberSignsUpWithTheTextedPinAndKeepsItsToken() {
        // The device id and the endpoint are set before booting, so the component built there sees
        // them.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        EndpointStore.endPoint = ServerStandIn.start()
        bootAppComponent()
        val component = ComponentInjectMap.applicationComponent
        // Touching store creates it, as the app does at start.
        component.store // the user store, which the app creates as it starts
        val phone = "5559990000"

        component.obRepository.postMobile(phone)
        // The server makes the PIN once the posted number reaches it, which happens
        // asynchronously.
        waitUntil { ServerStandIn.get().pinFor(phone) != null }
        val pin = ServerStandIn.get().pinFor(phone)!!
        try {
            // The wrong PIN is picked so it never equals the real one.
            runBlocking { component.obRepository.verify(phone, if (pin == "000000") "111111" else "000000").toList() }
            fail("a wrong PIN was accepted")
        } catch (e: LoginError) {
            assertEquals("Sorry, this code is incorrect", e.message)
        }
        // A refused PIN stores no token.
        assertNull(component.tokenRepository.getCurrentToken())

        // A new number's verify emits the single value "sign-in".
        assertEquals(listOf("sign-in"), runBlocking { component.obRepository.verify(phone, pin).toList() })
        // signUp emits one value, the token.
        val token = runBlocking { component.obRepository.signUp("ada@example.com", "Ada Lovelace", phone, pin, null, null, null).toList() }.single()
        assertEquals(token, component.tokenRepository.getCurrentToken())
    }
}
