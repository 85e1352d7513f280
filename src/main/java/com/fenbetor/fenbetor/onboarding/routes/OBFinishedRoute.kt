/*
 * Navigation route that carries one Boolean, read back through goToClassroom.
 */
package com.fenbetor.fenbetor.onboarding.routes

import com.fenbetor.lib.system.navigation.models.Route

class OBFinishedRoute(goToClassroom: Boolean) : Route<Boolean>(goToClassroom) {
    val goToClassroom: Boolean
        get() = this.args
}
