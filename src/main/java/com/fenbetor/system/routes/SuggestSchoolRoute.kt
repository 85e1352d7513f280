/*
 * Argument-free route that shows the school suggestion dialog.
 */
package com.fenbetor.system.routes

import com.fenbetor.lib.system.navigation.models.Route

class SuggestSchoolRoute : Route<Unit>(Unit)
