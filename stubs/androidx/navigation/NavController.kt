// Stand-in for android.arch.navigation's NavController (not served): holds the graph and the back
// stack of destinations; <fragment> destinations go through FragmentNavigator (real fragment
// transactions), <activity> destinations start their Activity; OnDestinationChangedListeners hear of
// each new top of the back stack.
package androidx.navigation

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.FragmentNavigator

open class NavController(val context: Context) {

    interface OnDestinationChangedListener {
        fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?)
    }

    private class Entry(val destination: NavDestination, val args: Bundle?)

    private val backStack = ArrayList<Entry>()
    private val destinationListeners = ArrayList<OnDestinationChangedListener>()
    private var restoredIds: IntArray? = null
    private var restoredArgs: Array<Bundle?>? = null
    private var _graph: NavGraph? = null

    internal var fragmentNavigator: FragmentNavigator? = null
        set(value) {
            field = value
            // The FragmentManager popped (system back on the default NavHost): follow it.
            value?.onBackStackShrunk = { count ->
                if (backStack.size > count + 1) {
                    while (backStack.size > count + 1) backStack.removeAt(backStack.size - 1)
                    dispatchDestinationChanged()
                }
            }
        }

    var graph: NavGraph
        get() = _graph ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
        set(value) {
            _graph = value
            onGraphCreated()
        }

    val currentDestination: NavDestination?
        get() = backStack.lastOrNull()?.destination

    val navInflater: NavInflater
        get() = NavInflater(context)

    fun setGraph(graphResId: Int) {
        graph = navInflater.inflate(graphResId)
    }

    private fun onGraphCreated() {
        val ids = restoredIds
        if (ids != null) {
            restoredIds = null
            backStack.clear()
            ids.forEachIndexed { i, id ->
                val node = _graph!!.findNode(id) ?: throw IllegalStateException("unknown destination during restore: $id")
                backStack.add(Entry(node, restoredArgs?.getOrNull(i)))
            }
            dispatchDestinationChanged()
            return
        }
        if (backStack.isEmpty()) navigate(_graph!!, null, null)
    }

    fun navigate(resId: Int) = navigate(resId, null)

    fun navigate(resId: Int, args: Bundle?) = navigate(resId, args, null)

    fun navigate(resId: Int, args: Bundle?, navOptions: NavOptions?) {
        val current = currentDestination ?: graph
        val action = current.getAction(resId)
        var options = navOptions
        var destId = resId
        var combinedArgs: Bundle? = null
        if (action != null) {
            if (options == null) options = action.navOptions
            destId = action.destinationId
            action.defaultArguments?.let { combinedArgs = Bundle(it) }
        }
        if (args != null) (combinedArgs ?: Bundle().also { combinedArgs = it }).putAll(args)
        if (destId == 0 && options != null && options.popUpTo != -1) {
            popBackStack(options.popUpTo, options.isPopUpToInclusive)
            return
        }
        if (destId == 0) throw IllegalArgumentException("Destination id == 0 can only be used in conjunction with navOptions.popUpTo != 0")
        val node = graph.findNode(destId) ?: throw IllegalArgumentException(
            "navigation destination ${context.resources.getResourceName(destId)}" +
                (if (action != null) " referenced from action ${context.resources.getResourceName(resId)}" else "") +
                " is unknown to this NavController")
        navigate(node, combinedArgs, options)
    }

    fun navigate(directions: NavDirections) = navigate(directions.actionId, directions.arguments)

    fun navigate(directions: NavDirections, navOptions: NavOptions?) =
        navigate(directions.actionId, directions.arguments, navOptions)

    private fun navigate(node: NavDestination, args: Bundle?, navOptions: NavOptions?) {
        if (navOptions != null && navOptions.popUpTo != -1) popBackStack(navOptions.popUpTo, navOptions.isPopUpToInclusive)
        var target = node
        val merged = Bundle()
        while (target is NavGraph) {
            merged.putAll(target.defaultArguments)
            target = target.findNode(target.startDestination)
                ?: throw IllegalArgumentException("navigation destination ${target.startDestination} is not a direct child of this NavGraph")
        }
        merged.putAll(target.defaultArguments)
        if (args != null) merged.putAll(args)

        if (target.navigatorName == "activity") {
            val intent = Intent().setComponent(ComponentName(context, target.className!!)).putExtras(merged)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (navOptions?.shouldLaunchSingleTop() == true) intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
            return
        }
        val navigator = fragmentNavigator ?: throw IllegalStateException("No FragmentNavigator for $target")
        val singleTop = navOptions?.shouldLaunchSingleTop() == true && currentDestination?.id == target.id
        if (!navigator.navigate(target, merged, navOptions, backStack.isEmpty(), singleTop)) return
        if (singleTop) backStack.removeAt(backStack.size - 1)
        backStack.add(Entry(target, merged))
        dispatchDestinationChanged()
    }

    /** The listener hears of the current destination at once, then of each change. */
    fun addOnDestinationChangedListener(listener: OnDestinationChangedListener) {
        destinationListeners.add(listener)
        backStack.lastOrNull()?.let { listener.onDestinationChanged(this, it.destination, it.args) }
    }

    fun removeOnDestinationChangedListener(listener: OnDestinationChangedListener) {
        destinationListeners.remove(listener)
    }

    private fun dispatchDestinationChanged() {
        val top = backStack.lastOrNull() ?: return
        destinationListeners.toList().forEach { it.onDestinationChanged(this, top.destination, top.args) }
    }

    fun popBackStack(): Boolean {
        val current = currentDestination ?: return false
        return popBackStack(current.id, true)
    }

    fun popBackStack(destinationId: Int, inclusive: Boolean): Boolean {
        // Only leaf destinations are on this back stack, so popping to a graph id finds nothing
        // and returns false. The library also stacks the graphs, so popUpTo a graph works there.
        val index = backStack.indexOfLast { it.destination.id == destinationId }
        if (index < 0) return false
        val first = if (inclusive) index else index + 1
        var popped = false
        while (backStack.size > first) {
            if (fragmentNavigator?.popBackStack() == false) break
            backStack.removeAt(backStack.size - 1)
            popped = true
        }
        if (popped) dispatchDestinationChanged()
        return popped
    }

    fun saveState(): Bundle? {
        if (backStack.isEmpty()) return null
        return Bundle().apply {
            putIntArray(KEY_IDS, backStack.map { it.destination.id }.toIntArray())
            putParcelableArray(KEY_ARGS, backStack.map { it.args }.toTypedArray())
        }
    }

    fun restoreState(state: Bundle?) {
        if (state == null) return
        state.classLoader = context.classLoader
        restoredIds = state.getIntArray(KEY_IDS)
        restoredArgs = state.getParcelableArray(KEY_ARGS)?.map { it as Bundle? }?.toTypedArray()
    }

    private companion object {
        const val KEY_IDS = "android-support-nav:controller:backStackIds"
        const val KEY_ARGS = "android-support-nav:controller:backStackArgs"
    }
}
