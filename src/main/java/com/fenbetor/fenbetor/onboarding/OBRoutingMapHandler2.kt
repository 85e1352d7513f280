/*
 * Handles an OBPrivacyPolicyRoute by opening a fixed address in a web view; the route's contents
 * are never read.
 */
package com.fenbetor.fenbetor.onboarding

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.fenbetor.gifts.WebViewHelper
import com.fenbetor.fenbetor.onboarding.routes.OBPrivacyPolicyRoute

class OBRoutingMapHandler2 constructor() : RouteHandler<OBPrivacyPolicyRoute> {
  override suspend fun handle(route: OBPrivacyPolicyRoute) {
    // A new WebViewHelper is created on every call.
    val webViewHelper = WebViewHelper()
    webViewHelper.openWebView("https://app.example/privacy")
  }
}
