package com.fenbetor.fenbetor.navigation

import android.support.annotation.AnimRes
import android.support.annotation.AnimatorRes

/**
 * The four animations of a push: enter, exit, pop enter and pop exit.
 */
data class PushAnimationPackage(
        @AnimatorRes @AnimRes val enter: Int,
        @AnimatorRes @AnimRes val exit: Int,
        @AnimatorRes @AnimRes val popEnter: Int,
        @AnimatorRes @AnimRes val popExit: Int
)
