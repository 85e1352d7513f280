/*
 * Handles a launch from a push notification. When the intent carries a "Body" extra, it reports to
 * ClientOpenManager that the app was opened via push notification with that text, then starts
 * MainNavigationDrawerActivity marked with "app-opened" = "via-notification". Both onCreate
 * overloads inject dependencies before calling super, so clientOpenedManager is set before
 * onStart, the persistable onCreate and onNewIntent read "Body" and call openedVia.
 */
package com.fenbetor.fenbetor.notifications.controllers

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.fenbetor.di.component
import com.fenbetor.fenbetor.MainNavigationDrawerActivity
import com.fenbetor.fenbetor.R
import com.fenbetor.user.clientopened.ClientOpenManager
import com.fenbetor.user.clientopened.data.OpenState
import com.fenbetor.user.clientopened.data.OpenedVia

import javax.inject.Inject

class NotificationActivity: AppCompatActivity() {

    @Inject lateinit var clientOpenedManager: ClientOpenManager

    private val tag = "NotificationActivity"

    override fun onStart() {
        super.onStart()

        // onStart runs on every start, so the same intent is reported again each time the activity
        // is restarted.
        if (intent.hasExtra("Body")) {
            // A "Body" key holding a null string is reported as "No Message".
            val message = intent.extras.getString("Body") ?: "No Message"
            openedVia(message)
        }

        // The main activity is started on every onStart, whether or not a notification body was
        // present.
        Intent(application, MainNavigationDrawerActivity::class.java).apply {
            putExtra("app-opened", "via-notification")
            startActivity(this)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so clientOpenedManager is ready for onStart.
        component().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        component().inject(this)
        super.onCreate(savedInstanceState, persistentState)

        // This overload is only called for activities with a persistable mode; it reports the body
        // once, at creation.
        if (intent.extras != null && intent!!.extras!!.containsKey("Body")) {
            val message = getIntent().getStringExtra("Body")
            openedVia(message)
        }
    }

    /**
     * Always reports OpenState.Memory, with the app_name string resource as the sender label.
     */
    private fun openedVia(message: String){
        clientOpenedManager.onViaChangedNotification(OpenedVia.PushNotification, message, resources.getString(R.string.app_name), OpenState.Memory)
        Log.v(tag,"App opened via ${OpenedVia.PushNotification}, From Memory")
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)

        // onNewIntent does not replace getIntent(), so a later onStart still reads the original
        // intent's "Body".
        if (newIntent != null && newIntent.hasExtra("Body")) {
            val message = newIntent.getStringExtra("Body")
            openedVia(message)
            Log.v(tag,"App opened via ${OpenedVia.PushNotification}, From Memory")
        }
    }
}
