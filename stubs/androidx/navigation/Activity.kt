// Stand-in for android.arch.navigation's navigation-runtime-ktx Activity.findNavController() (not served).
package androidx.navigation

import android.app.Activity

fun Activity.findNavController(viewId: Int): NavController = Navigation.findNavController(this, viewId)
