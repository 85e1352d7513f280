package com.fenbetor.fenbetor.navigation

import android.support.v4.app.Fragment

/**
 * Fragment transactions on the container of the current NavigationActivity.
 */
interface NavigationRouter {
    fun push(fragment: Fragment, identifier: String, animations: PushAnimationPackage? = null)
    /**
     * A replace takes only enter and exit; ReplaceAnimationPackage has no pop animations.
     */
    fun replace(fragment: Fragment, animations: ReplaceAnimationPackage? = null)
    fun pop()
    fun pop(identifier: String)
    fun back()
}
