// Accessors for the views of layout lb_all_users_fragment_layout, in place of those the kotlin-android-extensions
// Gradle plugin generated (Maven has no such plugin).
package kotlinx.android.synthetic.main.lb_all_users_fragment_layout

import android.app.Activity
import android.support.v4.app.Fragment
import com.fenbetor.fenbetor.R
import kotlinx.android.synthetic.FragmentViews

/**
 * Activity accessors search the activity's content view on every access. They throw
 * NullPointerException if the layout is not set or lacks the id.
 */
val Activity.leaderboard_all_users_flipper: android.widget.ViewFlipper
    get() = findViewById<android.widget.ViewFlipper>(R.id.leaderboard_all_users_flipper)!!

val Activity.lb_all_users_refresh: android.support.v4.widget.SwipeRefreshLayout
    get() = findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.lb_all_users_refresh)!!

val Activity.current_user_rank_container: android.support.constraint.ConstraintLayout
    get() = findViewById<android.support.constraint.ConstraintLayout>(R.id.current_user_rank_container)!!

val Activity.current_user_rank_view: android.view.View
    get() = findViewById<android.view.View>(R.id.current_user_rank_view)!!

val Activity.network_error_refresh_icon: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.network_error_refresh_icon)!!

/**
 * Each accessor's type must match its tag in lb_all_users_fragment_layout, or the cast fails when
 * it is accessed.
 */
val Activity.leader_board_all_users_recycler: android.support.v7.widget.RecyclerView
    get() = findViewById<android.support.v7.widget.RecyclerView>(R.id.leader_board_all_users_recycler)!!

/**
 * The Fragment forms carry no declared type, so their type is whatever FragmentViews.find returns
 * for the given type argument.
 */
val Fragment.leaderboard_all_users_flipper
    get() = FragmentViews.find<android.widget.ViewFlipper>(this, R.id.leaderboard_all_users_flipper)

val Fragment.lb_all_users_refresh
    get() = FragmentViews.find<android.support.v4.widget.SwipeRefreshLayout>(this, R.id.lb_all_users_refresh)

val Fragment.current_user_rank_container
    get() = FragmentViews.find<android.support.constraint.ConstraintLayout>(this, R.id.current_user_rank_container)

val Fragment.current_user_rank_view
    get() = FragmentViews.find<android.view.View>(this, R.id.current_user_rank_view)

val Fragment.network_error_refresh_icon
    get() = FragmentViews.find<android.widget.ImageView>(this, R.id.network_error_refresh_icon)

val Fragment.leader_board_all_users_recycler
    get() = FragmentViews.find<android.support.v7.widget.RecyclerView>(this, R.id.leader_board_all_users_recycler)
