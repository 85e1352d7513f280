/*
 * Argument-free route that opens this app's system settings details screen.
 */
package com.fenbetor.system.routes

import com.fenbetor.lib.system.navigation.models.Route

class ApplicationSettingsRoute : Route<Unit>(Unit)
