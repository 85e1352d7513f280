/*
 * Reports a notification setting toggle to the analytics routes as 0 or 1.
 */
package com.fenbetor.fenbetor.services

import com.fenbetor.fenbetor.services.server.routes.AnalyticsRoutes

import io.reactivex.Flowable

import javax.inject.Inject

import okhttp3.ResponseBody

class NotificationSettingsHelper @Inject constructor(private val analyticsRoutes: AnalyticsRoutes) {

    fun channelToggled(enabled: String): Flowable<ResponseBody> {
        // Only the exact string "false" gives 0; any other text, such as "False" or "true", gives
        // 1.
        val channelModification = if (enabled == "false") 0 else 1
        return analyticsRoutes.notificationSettingsCheck(channelModification)
    }
}
