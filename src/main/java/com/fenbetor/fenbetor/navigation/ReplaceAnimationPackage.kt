package com.fenbetor.fenbetor.navigation

import android.support.annotation.AnimRes
import android.support.annotation.AnimatorRes

/**
 * The two animations of a replace: enter and exit.
 */
data class ReplaceAnimationPackage(
        @AnimatorRes @AnimRes val enter: Int,
        @AnimatorRes @AnimRes val exit: Int
)
