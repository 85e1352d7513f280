/*
 * Routes an OBSchoolPickerRoute by its isOnBoarding flag. During onboarding it navigates to
 * OBSchoolPickerFragment with the map's nav options; otherwise it opens OBSchoolPickerActivity
 * with no options. Both branches pass the flag through OBSchoolPickerVM.args.
 */
package com.fenbetor.fenbetor.onboarding

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.routes.OBSchoolPickerRoute
import com.fenbetor.fenbetor.onboarding.viewModels.OBSchoolPickerVM

class OBRoutingMapHandler11(
    private val map: OBRoutingMap,
    private val helper: NavigationHelper
) : RouteHandler<OBSchoolPickerRoute> {

    override suspend fun handle(route: OBSchoolPickerRoute) {
        val navController = helper.waitForNavController()

        if (route.isOnBoarding) {
            navController.navigate(
                R.id.OBSchoolPickerFragment,
                OBSchoolPickerVM.args(route.isOnBoarding),
                map._navOptions
            )
        } else {
            // Outside onboarding the picker opens as its own activity with default navigation
            // options.
            navController.navigate(R.id.OBSchoolPickerActivity, OBSchoolPickerVM.args(route.isOnBoarding))
            return
        }
    }

}
