/*
 * Argument-free route to the earning destination, matched by "/earning".
 */
package com.fenbetor.system.routes

import com.fenbetor.lib.system.navigation.models.Route

class EarningRoute : Route<Unit>(Unit)
