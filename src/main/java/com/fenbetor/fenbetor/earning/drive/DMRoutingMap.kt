/*
 * Registers one handler per drive route with a RouteRegistry, so each route object becomes a
 * screen change. Two handlers move the NavController to a destination, and one shows an info
 * dialog through the fragment manager. Every handler reads NavigationHelper from the application
 * component when it runs. Each handler does nothing if the controller or manager it needs is null.
 */
package com.fenbetor.fenbetor.earning.drive

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.lib.features.drive.routes.DMAllDrivesRoute
import com.fenbetor.lib.features.drive.routes.DMInfoRoute
import com.fenbetor.lib.features.drive.routes.DMOnBoardingRoute
import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.lib.system.navigation.RouteRegistry
import com.fenbetor.lib.system.navigation.RoutingMap
import com.fenbetor.lib.system.navigation.models.Route
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R

class DMRoutingMap: RoutingMap, ApplicationComponentInjected {
    /**
     * The getter reads the application component again on every access, so a handler uses whatever
     * controller or manager is current when it runs, not when it was registered.
     */
    private val navigationHelper: NavigationHelper
        get() = applicationComponent.navigationHelper

    override fun registerHandlers(registry: RouteRegistry) {
        // Each handler is looked up by the route's class.
        registry.register(DMAllDrivesRoute::class, object : RouteHandler<DMAllDrivesRoute> {
            override suspend fun handle(route: DMAllDrivesRoute) {
                // If no NavController is set, the route is dropped with no error and no fallback.
                navigationHelper.navController?.navigate(R.id.DMListFragment)
            }
        })
        registry.register(DMInfoRoute::class, object : RouteHandler<DMInfoRoute> {
            override suspend fun handle(route: DMInfoRoute) {
                // The dialog is shown only when a fragment manager exists, and it is tagged
                // "drive-info" in that manager.
                navigationHelper.fragmentManager?.let { manager ->
                    DMInfoDialog.newInstance().show(manager, "drive-info")
                }
            }
        })
        registry.register(DMOnBoardingRoute::class, object : RouteHandler<DMOnBoardingRoute> {
            override suspend fun handle(route: DMOnBoardingRoute) {
                navigationHelper.navController?.navigate(R.id.DMOnboarding)
            }
        })
    }
}
