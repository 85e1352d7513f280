// Stand-in for android.arch.navigation's NavAction (not served): an <action> of a navigation graph.
package androidx.navigation

import android.os.Bundle

class NavAction(val destinationId: Int, var navOptions: NavOptions? = null, var defaultArguments: Bundle? = null)
