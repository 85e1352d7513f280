package com.fenbetor.fenbetor.onboarding

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.routes.OBContinueTeacherRoute

/**
 * Shows OBContinueTeacherFragment inside the onboarding activity with the forward slide options.
 */
class OBRoutingMapHandler6 constructor(
  private val map: OBRoutingMap,
  private val helper: NavigationHelper
) : RouteHandler<OBContinueTeacherRoute> {
  override suspend fun handle(route: OBContinueTeacherRoute) {
    val navController = helper.waitForNavController()
    // No arguments are passed; the options come from the map, so every onboarding step animates
    // the same way.
    navController.navigate(R.id.OBContinueTeacherFragment, null, map._navOptions)
  }
}
