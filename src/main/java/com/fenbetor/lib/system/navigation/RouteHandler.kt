package com.fenbetor.lib.system.navigation

import com.fenbetor.lib.system.navigation.models.Route

/**
 * Interface to declare a Route handler
 */
interface RouteHandler<R : Route<*>> {

    /**
     * Function to handle routes
     */
    suspend fun handle(route: R)
}
