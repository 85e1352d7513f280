/*
 * Registers a handler so that navigating to the issue-description route opens the send-issue
 * dialog, passing the route's arguments to it through newInstance.
 */
package com.fenbetor.fenbetor.earning.lobby

import com.fenbetor.client.core.lobby.routes.LOBIssueDescriptionRoute
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.lib.system.navigation.RouteRegistry
import com.fenbetor.lib.system.navigation.RoutingMap
import com.fenbetor.lib.system.navigation.register
import com.fenbetor.navigation.NavigationHelper

class LOBRoutingMap : RoutingMap, ApplicationComponentInjected {

    private val navigationHelper: NavigationHelper
        get() = applicationComponent.navigationHelper

    override fun registerHandlers(registry: RouteRegistry) {
        registry.register<LOBIssueDescriptionRoute>{
            val args = it.args
            // The dialog is shown only when the navigation helper has a fragment manager at that
            // moment; otherwise the route does nothing.
            navigationHelper.fragmentManager?.let { fragmentManager ->
                LOBSendIssueDialog.newInstance(args).show(fragmentManager, "send-issue")
            }
        }
    }

}
