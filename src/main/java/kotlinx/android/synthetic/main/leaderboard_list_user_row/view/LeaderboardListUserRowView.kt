// Accessors for the views of layout leaderboard_list_user_row, in place of those the kotlin-android-extensions
// Gradle plugin generated (Maven has no such plugin).
package kotlinx.android.synthetic.main.leaderboard_list_user_row.view

import android.view.View
import com.fenbetor.fenbetor.R

/**
 * The first three names also exist for leaderboard_list_school_row, so import the one matching the
 * row being bound.
 */
val View.rankText: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.rankText)!!

val View.titleText: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.titleText)!!

val View.valueText: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.valueText)!!

val View.subtitleText: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.subtitleText)!!

/**
 * This is typed as the library's RoundedImageView, not a plain ImageView, to match the tag in the
 * layout.
 */
val View.imageView: com.makeramen.roundedimageview.RoundedImageView
    get() = findViewById<com.makeramen.roundedimageview.RoundedImageView>(R.id.imageView)!!
