/*
 * Navigation route for drive onboarding; it carries no payload beyond Unit.
 */
package com.fenbetor.lib.features.drive.routes

import com.fenbetor.lib.system.navigation.models.Route

class DMOnBoardingRoute : Route<Unit>(Unit)
