/*
 * Route that passes Unit to its base and keeps isOnBoarding as its own property.
 */
package com.fenbetor.fenbetor.onboarding.routes

import com.fenbetor.lib.system.navigation.models.Route

class OBSchoolPickerRoute (
        val isOnBoarding : Boolean
) : Route<Unit>(Unit)
