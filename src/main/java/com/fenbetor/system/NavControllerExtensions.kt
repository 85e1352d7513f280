/*
 * Navigates to a destination or action only when the controller's current destination id differs
 * from the requested one.
 */
package com.fenbetor.system

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController

internal fun NavController.navigateIfNotCurrent(@IdRes resId: Int, args: Bundle? = null) {
    if (
        this.currentDestination == null ||
        this.currentDestination?.id != resId) {
            this.navigate(resId, args)
    }
}
