/*
 * Routes a notification action to an in-app destination by passing the path of the first Navigate
 * entry to NavigationRouter. Unlike the company update handler, it keeps no record of processed
 * ids, so a repeated action navigates again.
 */
package com.fenbetor.fcm.handlers.impl

import com.fenbetor.fcm.data.FCMDataType
import com.fenbetor.fcm.data.impl.FCMNavigateData
import com.fenbetor.fcm.handlers.FCMActionHandler
import com.fenbetor.fcm.models.FCMAction
import com.fenbetor.lib.system.navigation.NavigationRouter

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FCMNavigationHandler @Inject constructor(

): FCMActionHandler {
    override fun onAction(action: FCMAction) {
        // Process data
        action.data
            .filter { it.type == FCMDataType.Navigate }
            .map { it as FCMNavigateData }
            .first()
            .let { navigateData ->
                NavigationRouter.handle(navigateData.path)
            }
    }

    override val dataTypes: List<FCMDataType>? get() = listOf(FCMDataType.Navigate)
}
