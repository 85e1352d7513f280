/*
 * Argument-free route to the gifts destination, matched by "/gifts".
 */
package com.fenbetor.system.routes

import com.fenbetor.lib.system.navigation.models.Route

class GiftsRoute : Route<Unit>(Unit)
