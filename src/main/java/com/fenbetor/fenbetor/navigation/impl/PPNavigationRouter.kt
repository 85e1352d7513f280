/*
 * Runs fragment navigation (push onto the back stack, replace, pop, back) on whichever
 * NavigationActivity the application tracker reports as the top activity. Construction reads the
 * current top activity and subscribes to later changes, keeping the result in mActivity. Each
 * navigation method reads that activity's supportFragmentManager and containerId, and does nothing
 * if no NavigationActivity is held. Push records the transaction under an identifier so that
 * pop(identifier) can find it again.
 */
package com.fenbetor.fenbetor.navigation.impl

import android.app.Activity
import android.support.v4.app.Fragment
import android.util.Log

import com.fenbetor.fenbetor.navigation.NavigationActivity
import com.fenbetor.fenbetor.navigation.NavigationRouter
import com.fenbetor.fenbetor.navigation.PushAnimationPackage
import com.fenbetor.fenbetor.navigation.ReplaceAnimationPackage
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker
import com.fenbetor.fenbetor.system.Optional

import io.reactivex.functions.Consumer

import javax.inject.Inject

class PPNavigationRouter @Inject constructor(private val applicationTracker: ApplicationTracker) :
    NavigationRouter {
    /**
     * Written only by setupApplicationTracker; later tracker updates overwrite it only with
     * another NavigationActivity, so a different kind of top activity leaves the previous value in
     * place.
     */
    private var mActivity: NavigationActivity? = null

    private val _tag = "NavigationRouter"

    init {
        setupApplicationTracker()
    }

    override fun push(fragment: Fragment, identifier: String, animations: PushAnimationPackage?) {
        Log.d(_tag, "Push called $identifier")
        // Without a NavigationActivity the push is dropped silently, after only the debug log.
        val fragmentManager = mActivity?.supportFragmentManager ?: return
        val containerId = mActivity?.containerId ?: return
        Log.i(_tag, "Executing push with containerId $containerId")
        val transaction = fragmentManager.beginTransaction()
        animations?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)}
        // The identifier names the back stack entry, so pop(identifier) or the back button can
        // undo this transaction.
        transaction.replace(containerId, fragment).addToBackStack(identifier).commit()
    }

    override fun replace(fragment: Fragment, animations: ReplaceAnimationPackage?) {
        val fragmentManager = mActivity?.supportFragmentManager ?: return
        val containerId = mActivity?.containerId ?: return
        val transaction = fragmentManager.beginTransaction()
        animations?.let { transaction.setCustomAnimations(it.enter, it.exit) }
        // Unlike push, no back stack entry is added, so pop and back cannot return to the replaced
        // fragment.
        transaction.replace(containerId, fragment).commit()
    }

    override fun pop() {
        val fragmentManager = mActivity?.supportFragmentManager ?: return
        // The count check turns pop on an empty stack into a no-op; popBackStackImmediate runs the
        // pop synchronously before returning.
        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStackImmediate()
    }

    override fun pop(identifier: String) {
        val fragmentManager = mActivity?.supportFragmentManager ?: return
        // Flag 0 is non-inclusive: entries above the one named identifier are popped, the named
        // entry stays, and the pop is scheduled rather than run immediately.
        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack(identifier, 0)
    }

    override fun back() {
        mActivity?.onBackPressed()
    }

    private fun setupApplicationTracker() {
        // The current top activity is read directly below, so only later changes are observed here
        applicationTracker.rxTopActivity.skip(1).subscribe(object : Consumer<Optional<out Activity>> {
            override fun accept(activity: Optional<out Activity>?) {
                Log.i("Navigator", "Got Activity $activity")
                // Empty Optionals and activities that are not NavigationActivity are ignored here.
                if (activity?.value is NavigationActivity) {
                    mActivity = activity.value as NavigationActivity
                }
            }
        })
        // The safe cast yields null when the current top activity is not a NavigationActivity,
        // whereas the subscription above would keep the old value.
        mActivity = applicationTracker.topActivity.value as? NavigationActivity
        Log.i("Navigator", "Got Activity $mActivity")
    }
}
