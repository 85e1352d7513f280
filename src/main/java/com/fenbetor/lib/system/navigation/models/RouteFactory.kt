/*
 * Pairs a route constructor with an optional serializer for its arguments.
 */
package com.fenbetor.lib.system.navigation.models

import kotlinx.serialization.KSerializer

data class RouteFactory<A, R: Route<A>>(val constructor: (A) -> R, val argumentSerializer: KSerializer<A>?)
