/*
 * Receives GCM push messages. Intercom pushes go to the Intercom SDK. App pushes go to an injected
 * handler chosen by type. An app push carries a JSON string under the "fenbetor" bundle key, and
 * that object's "type" field is the key into the handlers map. The matching handler gets the whole
 * parsed object. The Intercom check and the app check are separate ifs, so one bundle may be
 * passed to both.
 */
package com.fenbetor.fenbetor.notifications.services

import android.os.Bundle
import android.util.Log
import com.google.android.gms.gcm.GcmListenerService
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.fenbetor.notifications.models.PushNotificationHandler
import io.intercom.android.sdk.push.IntercomPushClient
import javax.inject.Inject

class PushNotificationListenerService : GcmListenerService(), ApplicationComponentInjected {
    @Inject
    lateinit var handlers: Map<String, PushNotificationHandler>

    private val intercomPushClient = IntercomPushClient()
    private val _tag = "PushListenerService"

    override fun onCreate() {
        // The handlers map is injected here, before super.onCreate, so it is ready before any
        // message arrives.
        applicationComponent.inject(this)

        super.onCreate()
    }

    override fun onMessageReceived(from: String?, data: Bundle?) {
        val jsonParser = JsonParser()

        if (data != null && intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(this.application, data)
        }
        if (data != null && data.getString("fenbetor") != null) {
            val strData = data.getString("fenbetor")
            Log.v(this._tag, "data received : " + strData)

            // Ignored if the "fenbetor" string is not a JSON object or has no "type" field.
            val jsonObj: JsonObject
            val type: String?
            try {
                val jsonData = jsonParser.parse(strData)
                jsonObj = jsonData.asJsonObject
                // A missing "type" key returns null, so asString throws NullPointerException; a
                // JSON null value throws on asString. Both are RuntimeExceptions and reach the
                // catch below.
                type = jsonObj["type"].asString
            } catch (e: RuntimeException) {
                Log.w(this._tag, "unreadable push data", e)
                return
            }
            if (type != null) {
                // A type with no registered handler is dropped without logging.
                if (type in handlers.keys) {
                    handlers[type]?.onHandle(jsonObj)
                }
            }
        }
    }
}
