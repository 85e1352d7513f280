/*
 * Navigation route that passes Unit, so opening it needs no input.
 */
package com.fenbetor.fenbetor.onboarding.routes

import com.fenbetor.lib.system.navigation.models.Route

class OBNameEmailRoute : Route<Unit>(Unit)
