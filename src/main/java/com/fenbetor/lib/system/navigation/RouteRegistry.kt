package com.fenbetor.lib.system.navigation

import com.fenbetor.lib.system.navigation.models.Route
import kotlin.reflect.KClass

/**
 * Interface to declare functions to register Route handlers
 */
interface RouteRegistry {

    /**
     * Register handler for given route type
     */
    fun <R : Route<*>> register(type: KClass<R>, handler: RouteHandler<R>)
}
