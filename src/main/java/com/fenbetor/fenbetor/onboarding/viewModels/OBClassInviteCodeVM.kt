/*
 * Scoped view model contract where validateInviteCode reports whether a code string is acceptable,
 * and subclasses implement submitting a code or going on without one.
 */
package com.fenbetor.fenbetor.onboarding.viewModels

import com.fenbetor.fenbetor.system.ScopedViewModel

abstract class OBClassInviteCodeVM : ScopedViewModel() {
    abstract fun submitAction(code : String)
    abstract fun noCodeAction()
    abstract fun validateInviteCode(code : String) : Boolean
}
