/*
 * Routes an OBClassInviteCodeRoute to OBClassInviteCodeFragment using the map's clearing nav
 * options. If the current activity is not OBActivity, it first opens that activity, then waits for
 * it to appear and navigates on that activity's own nav controller.
 */
package com.fenbetor.fenbetor.onboarding

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.routes.OBClassInviteCodeRoute
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

class OBRoutingMapHandler10(
    private val map: OBRoutingMap,
    private val helper: NavigationHelper
) : RouteHandler<OBClassInviteCodeRoute> {

    override suspend fun handle(route: OBClassInviteCodeRoute) {
        route as OBClassInviteCodeRoute
        val currActivity = helper.waitForActivity()
        val navController = helper.waitForNavController()

        // Already inside OBActivity, so the fragment is reached on the waited-for controller and
        // the activity listener below is skipped.
        if (currActivity is OBActivity) {
            navController.navigate(R.id.OBClassInviteCodeFragment, null, map._clearingNavOptions)
            return
        }

        // Navigate to Onboarding activity, then schedule navigation
        // for the reference fragment for when the activity shows
        navController.navigate(R.id.OBActivity)
        coroutineScope {
            // handle stays suspended until an OBActivity is emitted or the flow ends; take(1)
            // stops collecting after the first match, so the fragment navigation runs at most
            // once.
            helper.listenActivity()
                .filter { it is OBActivity }
                .map { it as OBActivity }
                .take(1)
                .collect { obActivity ->
                    obActivity.navController.navigate(R.id.OBClassInviteCodeFragment, null, map._clearingNavOptions)
                }
        }
    }

}
