// Stand-in for android.arch.navigation's NavOptions (not served): pop-up-to, single-top and the
// four animations of a navigation.
package androidx.navigation

class NavOptions(
    val popUpTo: Int = -1,
    val isPopUpToInclusive: Boolean = false,
    private val singleTop: Boolean = false,
    val enterAnim: Int = -1,
    val exitAnim: Int = -1,
    val popEnterAnim: Int = -1,
    val popExitAnim: Int = -1
) {
    fun shouldLaunchSingleTop(): Boolean = singleTop

    class Builder {
        private var popUpTo = -1
        private var inclusive = false
        private var singleTop = false
        private var enter = -1
        private var exit = -1
        private var popEnter = -1
        private var popExit = -1

        fun setPopUpTo(destinationId: Int, inclusive: Boolean) = apply { popUpTo = destinationId; this.inclusive = inclusive }
        fun setLaunchSingleTop(singleTop: Boolean) = apply { this.singleTop = singleTop }
        fun setEnterAnim(anim: Int) = apply { enter = anim }
        fun setExitAnim(anim: Int) = apply { exit = anim }
        fun setPopEnterAnim(anim: Int) = apply { popEnter = anim }
        fun setPopExitAnim(anim: Int) = apply { popExit = anim }
        fun build() = NavOptions(popUpTo, inclusive, singleTop, enter, exit, popEnter, popExit)
    }
}
