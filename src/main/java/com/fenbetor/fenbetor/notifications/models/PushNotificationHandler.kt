/*
 * Callback for one push type, receiving the push payload as a Gson JsonObject.
 */
package com.fenbetor.fenbetor.notifications.models

import com.google.gson.JsonObject

interface PushNotificationHandler{
    fun onHandle(map:JsonObject)
}
