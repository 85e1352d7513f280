package com.fenbetor.fenbetor.onboarding

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.routes.OBNameEmailRoute

/**
 * Shows OBNameEmailFragment inside the onboarding activity with the forward slide options.
 */
class OBRoutingMapHandler9 constructor(
  private val map: OBRoutingMap,
  private val helper: NavigationHelper
) : RouteHandler<OBNameEmailRoute> {
  override suspend fun handle(route: OBNameEmailRoute) {
    val navController = helper.waitForNavController()
    // No arguments are passed; the options come from the map, so this step animates like the other
    // steps.
    navController.navigate(R.id.OBNameEmailFragment, null, map._navOptions)
  }
}
