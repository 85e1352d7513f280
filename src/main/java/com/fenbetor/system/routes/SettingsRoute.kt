/*
 * Argument-free route to the settings destination, matched by "/settings".
 */
package com.fenbetor.system.routes

import com.fenbetor.lib.system.navigation.models.Route

class SettingsRoute : Route<Unit>(Unit)
