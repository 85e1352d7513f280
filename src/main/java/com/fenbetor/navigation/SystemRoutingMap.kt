/*
 * Registers a handler that shows each DialogRoute as an alert dialog built from the route's title
 * and body. The handler starts a main-thread coroutine and returns without waiting for it, so the
 * dialog appears later, once NavigationHelper can supply a fragment manager.
 */
package com.fenbetor.navigation

import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.lib.system.navigation.RouteRegistry
import com.fenbetor.lib.system.navigation.RoutingMap
import com.fenbetor.lib.system.navigation.routes.DialogRoute
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SystemRoutingMap @Inject constructor() : RoutingMap {
    override fun registerHandlers(registry: RouteRegistry) {
        val helper = NavigationHelper.instance
        registry.register(DialogRoute::class, object : RouteHandler<DialogRoute> {

            override suspend fun handle(route: DialogRoute) {
                GlobalScope.launch(Dispatchers.Main) {
                    val dialog = PPAlertDialog.buildInstance(route.args.title, route.args.body)
                            .build()
                    // Suspends until a fragment manager is available to host the dialog
                    val fm = helper.waitForFragmentManager()
                    // A random tag gives each shown dialog its own fragment tag, so repeated
                    // routes don't collide.
                    dialog.show(fm, UUID.randomUUID().toString())
                }
            }
        })
    }
}
