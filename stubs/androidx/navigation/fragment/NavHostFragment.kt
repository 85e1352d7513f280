// Stand-in for android.arch.navigation's NavHostFragment (not served): a support Fragment whose
// child FragmentManager shows the destinations of the graph named by app:navGraph (an XML resource
// id; Debian's aapt takes graphs from res/xml, not res/navigation). app:defaultNavHost="true" makes
// it the primary navigation fragment, so the system back button pops its back stack.
package androidx.navigation.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation

open class NavHostFragment : Fragment() {

    private var graphId = 0
    private var defaultNavHost = false
    private var containerId = 0
    private var _navController: NavController? = null

    val navController: NavController
        get() = _navController ?: throw IllegalStateException("NavController is not available before onCreate()")

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        for (i in 0 until attrs.attributeCount) {
            // Matches attributes by bare name in any namespace; the library reads only its own
            // declared attributes.
            when (attrs.getAttributeName(i)) {
                "navGraph" -> graphId = attrs.getAttributeResourceValue(i, 0)
                "defaultNavHost" -> defaultNavHost = attrs.getAttributeBooleanValue(i, false)
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (defaultNavHost) requireFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        containerId = if (id != 0 && id != View.NO_ID) id else View.generateViewId()
        val controller = NavController(requireContext())
        controller.fragmentNavigator = FragmentNavigator(requireContext(), childFragmentManager, containerId)
        _navController = controller
        if (savedInstanceState != null) {
            graphId = savedInstanceState.getInt(KEY_GRAPH_ID, graphId)
            defaultNavHost = savedInstanceState.getBoolean(KEY_DEFAULT_NAV_HOST, defaultNavHost)
            controller.restoreState(savedInstanceState.getBundle(KEY_NAV_CONTROLLER_STATE))
        }
        if (graphId == 0) graphId = arguments?.getInt(KEY_GRAPH_ID) ?: 0
        if (graphId != 0) controller.setGraph(graphId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FrameLayout(inflater.context).apply { id = containerId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Navigation.setViewNavController(view, navController)
        // Added by code into a container of its own id: findNavController(containerId) finds it there.
        (view.parent as? View)?.let { if (it.id == id) Navigation.setViewNavController(it, navController) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_GRAPH_ID, graphId)
        outState.putBoolean(KEY_DEFAULT_NAV_HOST, defaultNavHost)
        _navController?.saveState()?.let { outState.putBundle(KEY_NAV_CONTROLLER_STATE, it) }
    }

    companion object {
        private const val KEY_GRAPH_ID = "android-support-nav:fragment:graphId"
        private const val KEY_NAV_CONTROLLER_STATE = "android-support-nav:fragment:navControllerState"
        private const val KEY_DEFAULT_NAV_HOST = "android-support-nav:fragment:defaultHost"

        @JvmStatic
        fun create(graphResId: Int): NavHostFragment = NavHostFragment().apply {
            arguments = Bundle().apply { putInt(KEY_GRAPH_ID, graphResId) }
        }

        /** The NavController of the nearest NavHostFragment holding this fragment, else of its view. */
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            var current: Fragment? = fragment
            while (current != null) {
                if (current is NavHostFragment) return current.navController
                (current.fragmentManager?.primaryNavigationFragment as? NavHostFragment)?.let { return it.navController }
                current = current.parentFragment
            }
            val view = fragment.view ?: throw IllegalStateException("Fragment $fragment does not have a NavController set")
            return Navigation.findNavController(view)
        }
    }
}
