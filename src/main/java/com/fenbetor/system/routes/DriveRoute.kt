/*
 * Argument-free route to the drive destination, matched by "/drive".
 */
package com.fenbetor.system.routes

import com.fenbetor.lib.system.navigation.models.Route

class DriveRoute : Route<Unit>(Unit)
