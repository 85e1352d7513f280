/*
 * Route carrying a company id, handled by opening its store profile.
 */
package com.fenbetor.system.routes

import com.fenbetor.lib.system.navigation.models.Route

class CompanyRoute(args: CompanyRouteArgs) : Route<CompanyRouteArgs>(args)
