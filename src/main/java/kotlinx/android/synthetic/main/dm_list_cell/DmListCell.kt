// Accessors for the views of layout dm_list_cell, in place of those the kotlin-android-extensions
// Gradle plugin generated (Maven has no such plugin).
package kotlinx.android.synthetic.main.dm_list_cell

import android.app.Activity
import android.support.v4.app.Fragment
import com.fenbetor.fenbetor.R
import kotlinx.android.synthetic.FragmentViews

/**
 * The !! makes a missing view throw at the access, which is why the Activity accessors are typed
 * non-null. Each access calls findViewById again, and nothing is cached.
 */
val Activity.dm_list_container: android.view.View
    get() = findViewById<android.view.View>(R.id.dm_list_container)!!

val Activity.dm_list_date: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_date)!!

val Activity.dm_list_time: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_time)!!

val Activity.dm_list_location: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_location)!!

val Activity.dm_list_undistracted_minutes: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_undistracted_minutes)!!

val Activity.dm_list_undistracted_minutes_description: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_undistracted_minutes_description)!!

val Activity.dm_list_distracted_minutes: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_distracted_minutes)!!

val Activity.dm_list_distracted_minutes_description: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_distracted_minutes_description)!!

val Activity.dm_list_points: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_points)!!

val Activity.dm_list_points_fail: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_points_fail)!!

val Activity.dm_list_points_description: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_points_description)!!

/**
 * The Fragment accessors carry no !!, so they give null whenever the fragment has no view. Callers
 * must check for it, or a dereference fails at that point.
 */
val Fragment.dm_list_container
    get() = FragmentViews.find<android.view.View>(this, R.id.dm_list_container)

val Fragment.dm_list_date
    get() = FragmentViews.find<android.widget.TextView>(this, R.id.dm_list_date)

val Fragment.dm_list_time
    get() = FragmentViews.find<android.widget.TextView>(this, R.id.dm_list_time)

val Fragment.dm_list_location
    get() = FragmentViews.find<android.widget.TextView>(this, R.id.dm_list_location)

val Fragment.dm_list_undistracted_minutes
    get() = FragmentViews.find<android.widget.TextView>(this, R.id.dm_list_undistracted_minutes)

val Fragment.dm_list_undistracted_minutes_description
    get() = FragmentViews.find<android.widget.TextView>(this, R.id.dm_list_undistracted_minutes_description)

val Fragment.dm_list_distracted_minutes
    get() = FragmentViews.find<android.widget.TextView>(this, R.id.dm_list_distracted_minutes)

val Fragment.dm_list_distracted_minutes_description
    get() = FragmentViews.find<android.widget.TextView>(this, R.id.dm_list_distracted_minutes_description)

val Fragment.dm_list_points
    get() = FragmentViews.find<android.widget.TextView>(this, R.id.dm_list_points)

val Fragment.dm_list_points_fail
    get() = FragmentViews.find<android.widget.TextView>(this, R.id.dm_list_points_fail)

val Fragment.dm_list_points_description
    get() = FragmentViews.find<android.widget.TextView>(this, R.id.dm_list_points_description)
