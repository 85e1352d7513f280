/*
 * Handles an OBLoadingRoute by showing a new PPLoadingDialog on the fragment manager supplied by
 * the helper.
 */
package com.fenbetor.fenbetor.onboarding

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.dialog.controller.PPLoadingDialog
import com.fenbetor.fenbetor.onboarding.routes.OBLoadingRoute

class OBRoutingMapHandler4 constructor(
    private val helper: NavigationHelper
) : RouteHandler<OBLoadingRoute> {
  override suspend fun handle(route: OBLoadingRoute) {
    val manager = helper.waitForFragmentManager()
    val dialog = PPLoadingDialog()
    // Each call shows another instance under the same "dialog" tag, so that tag is shared by every
    // dialog this handler shows.
    dialog.show(manager, "dialog")
  }
}
