/*
 * Onboarding view model for the teacher-or-student choice: a teacher goes to the teacher sign-up
 * route and a student goes to the phone route.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl

import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.fenbetor.onboarding.routes.OBPhoneRoute
import com.fenbetor.fenbetor.onboarding.routes.OBTeacherSignUpRoute
import com.fenbetor.fenbetor.onboarding.viewModels.OBContinueTeacherVM

import javax.inject.Inject

class PPOBContinueTeacherVM @Inject constructor(
) : OBContinueTeacherVM() {
    override fun continueAsTeacherAction() { NavigationRouter.handle(route = OBTeacherSignUpRoute()) }
    /**
     * Students reach the same phone route here as from the intro screen.
     */
    override fun continueAsStudentAction() { NavigationRouter.handle(route = OBPhoneRoute()) }
}
