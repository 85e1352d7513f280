// Stand-in for android.arch.navigation's navOptions { } DSL (navigation-common-ktx, not served).
package androidx.navigation

fun navOptions(optionsBuilder: NavOptionsBuilder.() -> Unit): NavOptions =
    NavOptionsBuilder().apply(optionsBuilder).build()

class NavOptionsBuilder {
    private val builder = NavOptions.Builder()
    var launchSingleTop = false
    var popUpTo: Int = -1
        set(value) {
            field = value
            inclusive = false
        }
    private var inclusive = false

    fun popUpTo(id: Int, popUpToBuilder: PopUpToBuilder.() -> Unit) {
        popUpTo = id
        inclusive = PopUpToBuilder().apply(popUpToBuilder).inclusive
    }

    fun anim(animBuilder: AnimBuilder.() -> Unit) {
        AnimBuilder().apply(animBuilder).run {
            builder.setEnterAnim(enter).setExitAnim(exit).setPopEnterAnim(popEnter).setPopExitAnim(popExit)
        }
    }

    internal fun build(): NavOptions =
        builder.setLaunchSingleTop(launchSingleTop).setPopUpTo(popUpTo, inclusive).build()
}

class PopUpToBuilder {
    var inclusive: Boolean = false
}

class AnimBuilder {
    var enter: Int = -1
    var exit: Int = -1
    var popEnter: Int = -1
    var popExit: Int = -1
}
