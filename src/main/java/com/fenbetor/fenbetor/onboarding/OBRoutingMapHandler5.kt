package com.fenbetor.fenbetor.onboarding

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.routes.OBIntroRoute

/**
 * Opens the onboarding activity, which starts at the intro screen, and finishes the current one.
 */
class OBRoutingMapHandler5 constructor(
  private val helper: NavigationHelper
) : RouteHandler<OBIntroRoute> {
  override suspend fun handle(route: OBIntroRoute) {
    val activity = helper.waitForActivity()
    val controller = helper.waitForNavController()
    // Finishes only after navigate, so the onboarding activity is started before the current one
    // goes away.
    controller.navigate(R.id.OBActivity)
    activity.finish()
  }
}
