/*
 * Routes an OBTutorialsRoute to OBTutorialsFragment once a nav controller is available, using the
 * map's shared nav options and no arguments; none of the route's fields are read.
 */
package com.fenbetor.fenbetor.onboarding

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.routes.OBTutorialsRoute

class OBRoutingMapHandler12(
    private val map: OBRoutingMap,
    private val helper: NavigationHelper
) : RouteHandler<OBTutorialsRoute> {

    override suspend fun handle(route: OBTutorialsRoute) {
        val navController = helper.waitForNavController()
        navController.navigate(R.id.OBTutorialsFragment, null, map._navOptions)
    }

}
