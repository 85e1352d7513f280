// Accessors for the views of layout leaderboard_list_fragment, in place of those the kotlin-android-extensions
// Gradle plugin generated (Maven has no such plugin).
package kotlinx.android.synthetic.main.leaderboard_list_fragment.view

import android.view.View
import com.fenbetor.fenbetor.R

/**
 * These names are short and generic, so a file that also imports another layout's accessors of the
 * same name gets an ambiguous call.
 */
val View.list: android.support.v7.widget.RecyclerView
    get() = findViewById<android.support.v7.widget.RecyclerView>(R.id.list)!!

val View.topContainer: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.topContainer)!!
