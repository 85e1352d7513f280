/*
 * Handles an OBTeacherSignUpRoute by opening a fixed sign-up address through a WebViewHelper.
 */
package com.fenbetor.fenbetor.onboarding

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.fenbetor.gifts.WebViewHelper
import com.fenbetor.fenbetor.onboarding.routes.OBTeacherSignUpRoute

class OBRoutingMapHandler3 constructor() : RouteHandler<OBTeacherSignUpRoute> {
  override suspend fun handle(route: OBTeacherSignUpRoute) {
    val signUpRoute = (route as OBTeacherSignUpRoute)
    // The helper is created fresh for each call, and nothing from the route is passed to it.
    val webViewHelper = WebViewHelper()
    webViewHelper.openWebView("https://rewards.app.example/signup")

  }
}
