// Stand-in for android.arch.navigation's NavGraph (not served): a <navigation> element and its nodes.
package androidx.navigation

class NavGraph : NavDestination("navigation") {
    var startDestination: Int = 0
    val nodes = ArrayList<NavDestination>()

    fun addDestination(node: NavDestination) {
        node.parent = this
        nodes.add(node)
    }

    /** Finds the destination with this id in this graph or any graph nested in it. */
    fun findNode(resId: Int): NavDestination? {
        // This searches nested graphs, unlike the library, which checks direct children and then
        // enclosing graphs.
        if (id == resId) return this
        for (node in nodes) {
            if (node.id == resId) return node
            if (node is NavGraph) node.findNode(resId)?.let { return it }
        }
        return null
    }
}
