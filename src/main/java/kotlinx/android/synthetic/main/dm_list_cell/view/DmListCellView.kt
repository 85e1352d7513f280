// Accessors for the views of layout dm_list_cell, in place of those the kotlin-android-extensions
// Gradle plugin generated (Maven has no such plugin).
package kotlinx.android.synthetic.main.dm_list_cell.view

import android.view.View
import com.fenbetor.fenbetor.R

/**
 * Each access looks the id up again below this view, with nothing cached. The !! throws
 * NullPointerException when the inflated cell has no view with that id.
 */
val View.dm_list_container: android.view.View
    get() = findViewById<android.view.View>(R.id.dm_list_container)!!

val View.dm_list_date: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_date)!!

val View.dm_list_time: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_time)!!

val View.dm_list_location: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_location)!!

val View.dm_list_undistracted_minutes: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_undistracted_minutes)!!

val View.dm_list_undistracted_minutes_description: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_undistracted_minutes_description)!!

val View.dm_list_distracted_minutes: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_distracted_minutes)!!

/**
 * Like every accessor here, the declared type must match the tag in the layout, or the cast inside
 * findViewById throws at runtime.
 */
val View.dm_list_distracted_minutes_description: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_distracted_minutes_description)!!

val View.dm_list_points: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_points)!!

val View.dm_list_points_fail: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_points_fail)!!

val View.dm_list_points_description: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.dm_list_points_description)!!
