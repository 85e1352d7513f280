/*
 * Stores route handlers keyed by route class and deep-link route factories keyed by pattern
 * string, serving both registration interfaces. A pattern with a serializer is checked at
 * registration; one without a serializer may not contain ':'. URI lookup scans every pattern,
 * keeps the first match in the map's iteration order, and decodes the extracted arguments into a
 * route.
 */
package com.fenbetor.lib.system.navigation

import com.fenbetor.lib.system.navigation.models.Route
import com.fenbetor.lib.system.navigation.models.RouteFactory
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Navigation registry managing Route handlers
 */
internal class NavigationRegistry : RouteRegistry, PatternRegistry {

    private val handlers = hashMapOf<KClass<out Route<*>>, RouteHandler<*>>()
    private val patterns = hashMapOf<String, RouteFactory<*, *>>()

    override fun <R : Route<*>> register(type: KClass<R>, handler: RouteHandler<R>) {
        handlers[type] = handler
    }

    override fun <A, R : Route<A>> register(serializer: KSerializer<A>?, factory: (A) -> R, pattern: String) {
        val matcher = URIMatcher()

        if (serializer == null) {
            if (pattern.contains(':')) throw Error("Pattern with wildcards must have serializer")
        } else {
            // Registration throws an Error unless the matcher's mock of the pattern parses with
            // the given serializer.
            val mock = matcher.mock(pattern)
            try {
                Json.parse(serializer, mock)
            } catch (throwable: Throwable) {
                throw Error("Pattern $pattern does not serialize with ${serializer::class.simpleName}", throwable)
            }
        }

        patterns[pattern] = RouteFactory(factory, serializer)
    }

    override fun <R : Route<Unit>> register(factory: () -> R, pattern: String) {
        // Unit routes take the serializer-less path, so their patterns must not contain ':'.
        register<Unit, R>(null, { factory() }, pattern)
    }

    operator fun <R : Route<*>> get(route: KClass<R>): RouteHandler<R>? = handlers[route]
            as? RouteHandler<R>

    operator fun get(uri: String): Route<*>? {
        val matcher = URIMatcher()
        patterns.entries.mapNotNull { matcher.match(it.key, uri)?.to(it.value) }.firstOrNull()?.let { (arg, factory) ->
            val arguments = factory.argumentSerializer.let { if (it != null) Json.nonstrict.parse(it, arg) else Unit }
            // The factory receives the arguments parsed as non-strict JSON, or Unit when it has no
            // serializer.
            return (factory.constructor as (Any?) -> Route<*>)(arguments)
        }
        return null
    }

}
