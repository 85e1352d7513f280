/*
 * Route with a Unit payload because it takes no arguments.
 */
package com.fenbetor.lib.system.navigation.routes

import com.fenbetor.lib.system.navigation.models.Route

class DismissDialogRoute: Route<Unit>(Unit)
