package com.fenbetor.system.routes

import com.fenbetor.lib.system.navigation.models.Route

/**
 * Argument-free route matched by "/teacher_incentives"; it navigates to the teacher store
 * destination.
 */
class TIRoute : Route<Unit>(Unit)
