// Stand-in for android.arch.navigation's FragmentNavigator (not served): shows <fragment>
// destinations in a container of a support FragmentManager with real transactions; every
// destination but the first goes on the FragmentManager's back stack.
package androidx.navigation.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.util.Log
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions

class FragmentNavigator(
    private val context: Context,
    private val manager: FragmentManager,
    private val containerId: Int
) {
    /** Called with the FragmentManager's back stack size when it shrank without the NavController. */
    internal var onBackStackShrunk: ((Int) -> Unit)? = null
    private var lastCount = manager.backStackEntryCount

    init {
        manager.addOnBackStackChangedListener {
            val count = manager.backStackEntryCount
            if (count < lastCount) onBackStackShrunk?.invoke(count)
            lastCount = count
        }
    }

    /** Returns false when the transaction can't run (state already saved). */
    fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, initial: Boolean, singleTop: Boolean): Boolean {
        if (manager.isStateSaved) {
            Log.i("FragmentNavigator", "Ignoring navigate() call: FragmentManager has already saved its state")
            return false
        }
        val fragment = Fragment.instantiate(context, destination.className
            ?: throw IllegalStateException("Fragment class was not set for $destination"), args)
        val transaction = manager.beginTransaction()
        if (navOptions != null) {
            transaction.setCustomAnimations(
                navOptions.enterAnim.coerceAtLeast(0), navOptions.exitAnim.coerceAtLeast(0),
                navOptions.popEnterAnim.coerceAtLeast(0), navOptions.popExitAnim.coerceAtLeast(0))
        }
        transaction.replace(containerId, fragment)
        transaction.setPrimaryNavigationFragment(fragment)
        // Single-top adds no back stack entry here; the library pops the top entry and adds a new
        // one.
        if (!initial && !singleTop) transaction.addToBackStack(destination.id.toString())
        transaction.setReorderingAllowed(true)
        transaction.commit()
        return true
    }

    /** Pops the top destination; the first one has no back stack entry and stays shown. */
    fun popBackStack(): Boolean {
        if (manager.isStateSaved) {
            Log.i("FragmentNavigator", "Ignoring popBackStack() call: FragmentManager has already saved its state")
            return false
        }
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
            lastCount--
        }
        return true
    }
}
