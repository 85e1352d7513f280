/*
 * Scoped view model contract whose two actions both receive the Fragment, so implementations can
 * act through that Fragment.
 */
package com.fenbetor.fenbetor.onboarding.viewModels

import android.support.v4.app.Fragment

import com.fenbetor.fenbetor.system.ScopedViewModel

abstract class OBLocationPermissionVM : ScopedViewModel() {
    abstract fun continueAction(fragment: Fragment)
    abstract fun permissionCheckResult(fragment: Fragment)
}
