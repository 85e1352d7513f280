/*
 * Pairs a route entry point with a settable root navigator.
 */
package com.fenbetor.fenbetor.notifications.services

interface PushRouter{
    fun route(stack:String)
    var root:PushNavigator?
}
