package com.fenbetor.lib.system.navigation

import com.fenbetor.lib.system.navigation.models.Route
import kotlinx.serialization.KSerializer

/**
 * Interface to declare functions to register deep linking to create routes
 */
interface PatternRegistry {

    /**
     * Register route handler for deep link patterns
     */
    fun <A, R : Route<A>> register(serializer: KSerializer<A>?, factory: (A) -> R, pattern: String)

    /**
     * Register route handler for deep link patterns
     */
    fun <R : Route<Unit>> register(factory: () -> R, pattern: String)
}
