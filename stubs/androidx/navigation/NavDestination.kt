// Stand-in for android.arch.navigation's NavDestination (not served): one <fragment>, <activity> or
// <navigation> element of a graph read by NavInflater.
package androidx.navigation

import android.os.Bundle

open class NavDestination(val navigatorName: String) {
    var id: Int = 0
    var label: CharSequence? = null
    /** android:name of the element: the Fragment or Activity class. */
    var className: String? = null
    var parent: NavGraph? = null
        internal set
    val defaultArguments = Bundle()
    private val actions = HashMap<Int, NavAction>()

    fun putAction(actionId: Int, action: NavAction) {
        actions[actionId] = action
    }

    /** The action of this destination, else of the graphs that hold it. */
    fun getAction(actionId: Int): NavAction? = actions[actionId] ?: parent?.getAction(actionId)

    override fun toString(): String = "${javaClass.simpleName}(0x${Integer.toHexString(id)}) label=$label class=$className"
}
