/*
 * Scoped view model contract that checks name and email separately, each returning a Boolean, and
 * takes both together in continueAction.
 */
package com.fenbetor.fenbetor.onboarding.viewModels

import com.fenbetor.fenbetor.system.ScopedViewModel

abstract class OBNameEmailVM : ScopedViewModel() {
    abstract fun continueAction(name : String, email : String)
    abstract fun validateName(name : String) : Boolean
    abstract fun validateEmail(email : String) : Boolean
}
