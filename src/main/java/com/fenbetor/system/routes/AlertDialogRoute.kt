/*
 * Route whose handler builds and shows an alert from AlertDialogArgs.
 */
package com.fenbetor.system.routes

import com.fenbetor.lib.system.navigation.models.Route

class AlertDialogRoute(args: AlertDialogArgs) : Route<AlertDialogArgs>(args)
