package com.fenbetor.fenbetor.onboarding

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.routes.OBPhoneRoute

/**
 * Shows OBPhoneFragment inside the onboarding activity with the forward slide options.
 */
class OBRoutingMapHandler7 constructor(
  private val map: OBRoutingMap,
  private val helper: NavigationHelper
) : RouteHandler<OBPhoneRoute> {
  override suspend fun handle(route: OBPhoneRoute) {
    val navController = helper.waitForNavController()
    // No arguments are passed; the shared options from the map keep this step's animation in line
    // with the others.
    navController.navigate(R.id.OBPhoneFragment, null, map._navOptions)
  }
}
