package com.fenbetor.fenbetor.onboarding

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.routes.OBSmsCodeRoute

/**
 * Shows OBSmsCodeFragment inside the onboarding activity with the forward slide options.
 */
class OBRoutingMapHandler8 constructor(
  private val map: OBRoutingMap,
  private val helper: NavigationHelper
) : RouteHandler<OBSmsCodeRoute> {
  override suspend fun handle(route: OBSmsCodeRoute) {
    val navController = helper.waitForNavController()
    // No arguments are passed; the options come from the map, like every other onboarding step
    // handled here.
    navController.navigate(R.id.OBSmsCodeFragment, null, map._navOptions)
  }
}
