/*
 * Handles an OBFinishedRoute in a fixed order: it navigates to mainNavigationDrawerActivity,
 * finishes the current activity, and then calls finishedOnBoarding on the application component's
 * obRepository.
 */
package com.fenbetor.fenbetor.onboarding

import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.routes.OBFinishedRoute
import com.fenbetor.system.routes.TIRoute
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

class OBRoutingMapHandler14 constructor(
  private val helper: NavigationHelper
) : RouteHandler<OBFinishedRoute> {
  override suspend fun handle(route: OBFinishedRoute) {
    val activity = helper.waitForActivity()
    // The controller is captured here so the later filter can tell it apart from controllers the
    // helper emits after the navigation.
    val controller = helper.waitForNavController()
    controller.navigate(R.id.mainNavigationDrawerActivity)
    activity.finish()
    ComponentInjectMap.applicationComponent.obRepository.finishedOnBoarding()
    // Without goToClassroom the handler returns after the repository call; otherwise it suspends
    // until a different controller arrives, and take(1) makes sure TIRoute is dispatched only
    // once.
    if (route.goToClassroom) {
      // Wait until the new screen has its own nav controller before opening the classroom
      helper.listenNavController()
        .filter { it != controller }
        .take(1)
        .collect {
          NavigationRouter.handle(TIRoute())
        }
    }

  }
}
