/*
 * Handles an OBLocationPermissionRoute by getting a nav controller from the helper and navigating
 * it to the OBLocationPermissionFragment destination.
 */
package com.fenbetor.fenbetor.onboarding

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.routes.OBLocationPermissionRoute

class OBRoutingMapHandler13 constructor(private val map: OBRoutingMap,
  private val helper: NavigationHelper
) : RouteHandler<OBLocationPermissionRoute> {
  override suspend fun handle(route: OBLocationPermissionRoute) {
    val permissionRoute = (route as OBLocationPermissionRoute)
    val navController = helper.waitForNavController()
    // No arguments are passed, and the options come from the shared map's _navOptions, so changing
    // those options changes this transition too.
    navController.navigate(R.id.OBLocationPermissionFragment,null,map._navOptions)
  }
}
