// Accessors for the ids of layout fragment_nearby_companies that the code uses (the Kotlin Android Extensions plugin generated these).
package kotlinx.android.synthetic.main.fragment_nearby_companies

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenbetor.fenbetor.R
import kotlinx.android.synthetic.FragmentViews

/**
 * The Activity form searches the current content view and throws NullPointerException when the id
 * is not there.
 */
val Activity.nearby_company_recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.nearby_company_recycler)!!
/**
 * The Fragment form leaves the lookup to FragmentViews.find, so what it does with a missing view
 * is up to that call.
 */
val Fragment.nearby_company_recycler get() = FragmentViews.find<RecyclerView>(this, R.id.nearby_company_recycler)
val View.nearby_company_recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.nearby_company_recycler)!!
