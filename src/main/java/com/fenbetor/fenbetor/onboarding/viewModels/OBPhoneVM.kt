/*
 * Scoped view model contract where validateNumber checks a number string and continueAction takes
 * the entered number.
 */
package com.fenbetor.fenbetor.onboarding.viewModels

import com.fenbetor.fenbetor.system.ScopedViewModel

abstract class OBPhoneVM : ScopedViewModel() {
    abstract fun continueAction(number : String)
    abstract fun validateNumber(number: String) : Boolean
}
