/*
 * Registers this device's GCM token with Intercom and the app server for a logged-in user. It
 * records the outcome as the "Got Token" flag in the "com.fenbetor.fenbetor.data" shared
 * preferences. With no user it only writes false. Otherwise it fetches a token from InstanceID
 * using the sender id resource, hands it to Intercom, starts the server call on the io scheduler
 * and writes true. If the token fetch throws IOException, it writes false instead.
 */
package com.fenbetor.fenbetor.notifications.services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.google.android.gms.gcm.GoogleCloudMessaging
import com.google.android.gms.iid.InstanceID
import com.fenbetor.di.component
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.extensions.retryWithEB
import com.fenbetor.fenbetor.services.server.RxServerService
import io.intercom.android.sdk.push.IntercomPushClient
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import javax.inject.Inject

@Deprecated("To be moved to Firebase Cloud Messaging: Due April 2019")
class TokenRegistrationService: IntentService(TokenRegistrationService.TAG){

    @Inject
    lateinit var rxRoutes: RxServerService

    override fun onCreate() {
        // Injection precedes super.onCreate so rxRoutes is set before onHandleIntent runs.
        component().inject(this)
        super.onCreate()
    }

    private val intercomPushClient = IntercomPushClient()

    override fun onHandleIntent(intent: Intent?) {
        // A user id of 0 is treated as no logged-in user, so the flag is cleared and nothing is
        // sent.
        if (Store.instance.loggedInUser.id==0){
            val sharedPref = this.getSharedPreferences("com.fenbetor.fenbetor.data",Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putBoolean("Got Token",false)
            editor.apply()
            return
        }
        val instanceID = InstanceID.getInstance(this)
        try{
            // getToken blocks; this is acceptable because IntentService runs onHandleIntent on a
            // worker thread.
            val token = instanceID.getToken(resources
                        .getString(R.string.project_sns_sender), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null)

            this.intercomPushClient.sendTokenToIntercom(this.application,token)

            // publish().connect() starts the request without a subscriber, so the flag below is
            // set to true without waiting for the server's answer.
            rxRoutes.run {
                setToken(token, "android")
            }.subscribeOn(Schedulers.io())
            .retryWithEB()
            .publish()
            .connect()

            val sharedPref = this.getSharedPreferences("com.fenbetor.fenbetor.data",Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putBoolean("Got Token",true)
            editor.apply()

        }catch(err:IOException){
            val sharedPref = this.getSharedPreferences("com.fenbetor.fenbetor.data",Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putBoolean("Got Token",false)
            editor.apply()
        }
    }

    companion object {
        private var TAG = "TokenRegService"
    }
}
