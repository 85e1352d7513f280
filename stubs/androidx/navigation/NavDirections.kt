// Stand-in for android.arch.navigation's NavDirections (not served): an action id and its arguments.
package androidx.navigation

import android.os.Bundle

interface NavDirections {
    val actionId: Int
    val arguments: Bundle
}
