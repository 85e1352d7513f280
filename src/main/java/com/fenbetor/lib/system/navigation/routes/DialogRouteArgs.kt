/*
 * Immutable title and body text sent along with a DialogRoute.
 */
package com.fenbetor.lib.system.navigation.routes

data class DialogRouteArgs(val title: String, val body: String)
