package com.fenbetor.lib.system.navigation

/**
 * Interface to declare a map of routers to handle Routes
 */
interface RoutingMap {

    /**
     * Register route handles for each graph
     */
    fun registerHandlers(registry: RouteRegistry)
}
