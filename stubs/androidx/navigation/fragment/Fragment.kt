// Stand-in for android.arch.navigation's navigation-fragment-ktx Fragment.findNavController() (not served).
package androidx.navigation.fragment

import android.support.v4.app.Fragment
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
