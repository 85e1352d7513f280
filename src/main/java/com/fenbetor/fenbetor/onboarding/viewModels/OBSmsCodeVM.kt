/*
 * Scoped view model contract that takes a code string, letting subclasses validate it, continue
 * with it, or resend it.
 */
package com.fenbetor.fenbetor.onboarding.viewModels

import com.fenbetor.fenbetor.system.ScopedViewModel

abstract class OBSmsCodeVM : ScopedViewModel() {
    abstract fun continueAction(code : String)
    abstract fun resendVerificationCodeAction()
    abstract fun validateCode(code: String) : Boolean
}
