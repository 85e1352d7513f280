// Accessors for the views of layout lb_user_layout, in place of those the kotlin-android-extensions
// Gradle plugin generated (Maven has no such plugin).
package kotlinx.android.synthetic.main.lb_user_layout.view

import android.view.View
import com.fenbetor.fenbetor.R

/**
 * These are looked up below a row view, so each recycled row is searched again on every access. A
 * row without the id throws NullPointerException.
 */
val View.leaderboard_item_rank: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.leaderboard_item_rank)!!

val View.leaderboard_item_user_name: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.leaderboard_item_user_name)!!

val View.leaderboard_item_user_name_initials: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.leaderboard_item_user_name_initials)!!

val View.leaderboard_item_school_name: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.leaderboard_item_school_name)!!

val View.leaderboard_item_time_off_phone: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.leaderboard_item_time_off_phone)!!

val View.leaderboard_item_time_off_phone_description: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.leaderboard_item_time_off_phone_description)!!

/**
 * This one is an ImageView where the rest of the row's accessors are TextViews. Keep it in line
 * with the layout's tag.
 */
val View.leaderboard_item_profile_photo: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.leaderboard_item_profile_photo)!!
