/*
 * Intro-screen view model that maps each of its four user actions to one onboarding route through
 * the shared NavigationRouter, and keeps no state of its own.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl

import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.fenbetor.onboarding.routes.OBContinueTeacherRoute
import com.fenbetor.fenbetor.onboarding.routes.OBPhoneRoute
import com.fenbetor.fenbetor.onboarding.routes.OBPrivacyPolicyRoute
import com.fenbetor.fenbetor.onboarding.routes.OBTermsOfServiceRoute
import com.fenbetor.fenbetor.onboarding.viewModels.OBIntroVM

import javax.inject.Inject

class PPOBIntroVM @Inject constructor(
) : OBIntroVM() {
    override fun teacherAction()
        { NavigationRouter.handle(route = OBContinueTeacherRoute()) }

    /**
     * Students bypass the teacher step and go directly to the phone route.
     */
    override fun studentAction()
        { NavigationRouter.handle(route = OBPhoneRoute()) }

    /**
     * The legal-document actions only navigate, and nothing here records that the user viewed or
     * accepted them.
     */
    override fun termsOfServiceAction() {
        NavigationRouter.handle(route = OBTermsOfServiceRoute())
    }

    override fun privacyPolicyAction() {
        NavigationRouter.handle(route = OBPrivacyPolicyRoute())
    }
}
