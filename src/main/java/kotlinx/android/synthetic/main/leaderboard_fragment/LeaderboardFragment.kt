// Accessors for the views of layout leaderboard_fragment, in place of those the kotlin-android-extensions
// Gradle plugin generated (Maven has no such plugin).
package kotlinx.android.synthetic.main.leaderboard_fragment

import android.app.Activity
import android.support.v4.app.Fragment
import com.fenbetor.fenbetor.R
import kotlinx.android.synthetic.FragmentViews

/**
 * Activity accessors throw NullPointerException when the current content view has no such id, for
 * example before setContentView.
 */
val Activity.contentFlipper: android.widget.ViewFlipper
    get() = findViewById<android.widget.ViewFlipper>(R.id.contentFlipper)!!

val Activity.leaderboardErrorRetryButton: android.widget.Button
    get() = findViewById<android.widget.Button>(R.id.leaderboardErrorRetryButton)!!

val Activity.pager: android.support.v4.view.ViewPager
    get() = findViewById<android.support.v4.view.ViewPager>(R.id.pager)!!

val Activity.tabs: android.support.design.widget.TabLayout
    get() = findViewById<android.support.design.widget.TabLayout>(R.id.tabs)!!

val Activity.mySchoolCheck: android.widget.CheckBox
    get() = findViewById<android.widget.CheckBox>(R.id.mySchoolCheck)!!

val Activity.allUsersCheck: android.widget.CheckBox
    get() = findViewById<android.widget.CheckBox>(R.id.allUsersCheck)!!

val Activity.allSchoolsCheck: android.widget.CheckBox
    get() = findViewById<android.widget.CheckBox>(R.id.allSchoolsCheck)!!

/**
 * The Fragment forms go through FragmentViews.find, and its type argument gives each accessor its
 * type.
 */
val Fragment.contentFlipper
    get() = FragmentViews.find<android.widget.ViewFlipper>(this, R.id.contentFlipper)

val Fragment.leaderboardErrorRetryButton
    get() = FragmentViews.find<android.widget.Button>(this, R.id.leaderboardErrorRetryButton)

val Fragment.pager
    get() = FragmentViews.find<android.support.v4.view.ViewPager>(this, R.id.pager)

val Fragment.tabs
    get() = FragmentViews.find<android.support.design.widget.TabLayout>(this, R.id.tabs)

val Fragment.mySchoolCheck
    get() = FragmentViews.find<android.widget.CheckBox>(this, R.id.mySchoolCheck)

val Fragment.allUsersCheck
    get() = FragmentViews.find<android.widget.CheckBox>(this, R.id.allUsersCheck)

/**
 * The three CheckBoxes are separate views, and nothing here ties their checked states together.
 */
val Fragment.allSchoolsCheck
    get() = FragmentViews.find<android.widget.CheckBox>(this, R.id.allSchoolsCheck)
