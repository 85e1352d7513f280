// Accessors for the ids of layout store_profile_fragment that the code uses (the Kotlin Android Extensions plugin generated these).
package kotlinx.android.synthetic.main.store_profile_fragment

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenbetor.fenbetor.R
import kotlinx.android.synthetic.FragmentViews

/**
 * The Activity and View forms throw NullPointerException when the id is missing.
 */
val Activity.storeProfileLayoutRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.storeProfileLayoutRecyclerView)!!
/**
 * The Fragment form hands the lookup to FragmentViews.find.
 */
val Fragment.storeProfileLayoutRecyclerView get() = FragmentViews.find<RecyclerView>(this, R.id.storeProfileLayoutRecyclerView)
val View.storeProfileLayoutRecyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.storeProfileLayoutRecyclerView)!!
