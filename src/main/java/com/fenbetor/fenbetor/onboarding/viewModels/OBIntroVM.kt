/*
 * Plain ViewModel contract with four argument-free user actions, all left to concrete subclasses.
 */
package com.fenbetor.fenbetor.onboarding.viewModels

import android.arch.lifecycle.ViewModel

abstract class OBIntroVM : ViewModel() {
    abstract fun termsOfServiceAction()
    abstract fun privacyPolicyAction()
    abstract fun teacherAction()
    abstract fun studentAction()
}
