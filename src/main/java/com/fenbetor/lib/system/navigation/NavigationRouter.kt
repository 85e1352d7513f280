package com.fenbetor.lib.system.navigation

import com.fenbetor.lib.system.navigation.models.Route
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Navigation Router which handles Routes based on its handlers
 */
object NavigationRouter {

    private val registry = NavigationRegistry()

    /**
     * Register route handles
     */
    fun registerRoutes(block: (RouteRegistry) -> Unit) = block(registry)

    /**
     * Register deep link pattern handlers
     */
    fun registerPatterns(block: (PatternRegistry) -> Unit) = block(registry)

    /**
     * Registers RoutingMap's handlers
     */
    fun register(map: RoutingMap) = map.registerHandlers(registry)

    /**
     * Registers PatternMap's handlers
     */
    fun register(map: PatternMap) = map.registerPatterns(registry)

    /**
     * Checks route's type for registered handlers to handle the route
     */
    fun <R : Route<*>> handle(route: R): Boolean {
        // A route with no handler for its exact class returns false and nothing is launched.
        val handler = registry[route::class] as? RouteHandler<R> ?: return false
        // The handler runs later on the main dispatcher, so true means dispatched, not finished;
        // failures inside it do not reach the caller.
        GlobalScope.launch(Dispatchers.Main) {
            handler.handle(route)
        }
        return true
    }

    /**
     * Creates a route based on a deep linking pattern
     */
    fun handle(uri: String): Boolean {
        // A URI matching no pattern returns false; a matched route with no handler still returns
        // true.
        val route = registry[uri] ?: return false
        handle(route)
        return true
    }

}
