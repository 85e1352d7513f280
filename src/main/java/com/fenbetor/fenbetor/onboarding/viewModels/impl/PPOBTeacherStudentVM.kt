/*
 * Routes the teacher-or-student choice in onboarding: a teacher goes to the teacher continuation
 * route and a student to phone number entry, and nothing is stored between the two.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl

import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.fenbetor.onboarding.routes.OBContinueTeacherRoute
import com.fenbetor.fenbetor.onboarding.routes.OBPhoneRoute
import com.fenbetor.fenbetor.onboarding.viewModels.OBTeacherStudentVM

import javax.inject.Inject

class PPOBTeacherStudentVM @Inject constructor() : OBTeacherStudentVM() {

    override fun teacherAction() {
        NavigationRouter.handle(OBContinueTeacherRoute())
    }

    override fun studentAction() {
        NavigationRouter.handle(OBPhoneRoute())
    }

}
