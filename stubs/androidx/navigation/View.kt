// Stand-in for android.arch.navigation's navigation-runtime-ktx View.findNavController() (not served).
package androidx.navigation

import android.view.View

fun View.findNavController(): NavController = Navigation.findNavController(this)
