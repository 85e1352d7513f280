package com.fenbetor.fenbetor.teacherincentives

import android.app.Application
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.widget.EditText
import android.widget.TextView
import com.fenbetor.fenbetor.R
import com.fenbetor.testing.signInSeededUser
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * Joining another class through the app's invite dialog, whose field takes five digits: the
 * seed's second class answers its code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JoinClassTest {
    /**
     * Polls for up to 10 s, idling the main looper every 10 ms because callbacks are posted there;
     * on timeout it returns quietly and the assertion that follows fails.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val until = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (!condition() && System.nanoTime() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun theSecondClassIsJoinedWithItsInviteCode() {
        val app = signInSeededUser("4155550111")
        // Signs in to Firebase as user "1".
        FirebaseAuth.getInstance().signInWithCustomToken("1")
        // The id stays -1 until the user is loaded.
        idleUntil { app.store.loggedInUser.id != -1 }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ClassInviteDialog.newInstance()
        dialog.show(activity.supportFragmentManager, "class-invite")
        shadowOf(Looper.getMainLooper()).idle()

        val success = dialog.view!!.findViewById<TextView>(R.id.class_invite_success_description_view)
        // 54321 is the seed's second class's invite code.
        dialog.view!!.findViewById<EditText>(R.id.enter_code_view).setText("54321")
        dialog.view!!.findViewById<TextView>(R.id.submit_class_code).performClick()
        // The success text stays empty until the join answers.
        idleUntil { success.text.isNotEmpty() }

        assertEquals("You have joined \"Period 2 Biology\" created by Mr. Chen", success.text.toString())
    }
}
