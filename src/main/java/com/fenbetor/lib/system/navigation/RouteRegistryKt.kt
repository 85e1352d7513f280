/*
 * Adds a reified extension that wraps a suspending lambda in a RouteHandler and registers it under
 * the route's class.
 */
@file:JvmName("RouteRegistryKt")

package com.fenbetor.lib.system.navigation

import com.fenbetor.lib.system.navigation.models.Route

/**
 * Register handler for given route type
 */
inline fun <reified R : Route<*>> RouteRegistry.register(noinline handler: suspend (R) -> Unit) =
    register(R::class, object : RouteHandler<R> {
        override suspend fun handle(route: R) = handler(route)
    })
