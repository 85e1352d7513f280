// Stand-in for android.arch.navigation's Navigation (not served): finds the NavController that a
// NavHostFragment set on its view, walking up from a view or from an Activity's view by id.
package androidx.navigation

import android.app.Activity
import android.view.View

object Navigation {

    @JvmStatic
    fun findNavController(activity: Activity, viewId: Int): NavController {
        val view = activity.findViewById<View>(viewId)
            ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        return findViewNavController(view)
            ?: throw IllegalStateException("Activity $activity does not have a NavController set on $viewId")
    }

    @JvmStatic
    fun findNavController(view: View): NavController =
        findViewNavController(view) ?: throw IllegalStateException("View $view does not have a NavController set")

    @JvmStatic
    fun setViewNavController(view: View, controller: NavController?) {
        // Takes the plain tag; the library uses its own keyed tag.
        view.tag = controller
    }

    private fun findViewNavController(start: View): NavController? {
        var view: View? = start
        while (view != null) {
            (view.tag as? NavController)?.let { return it }
            view = view.parent as? View
        }
        return null
    }
}
