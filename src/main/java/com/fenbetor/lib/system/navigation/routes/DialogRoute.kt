/*
 * Navigation route that passes a DialogRouteArgs payload to its Route base.
 */
package com.fenbetor.lib.system.navigation.routes

import com.fenbetor.lib.system.navigation.models.Route

class DialogRoute(args: DialogRouteArgs): Route<DialogRouteArgs>(args)
