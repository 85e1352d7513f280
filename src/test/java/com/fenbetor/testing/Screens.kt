package com.fenbetor.testing

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import com.fenbetor.fenbetor.R

/** An activity with the main screen's app bar items, which screens such as the store profile hide. */
open class AppBarActivity : AppCompatActivity() {
    /**
     * Returning true makes the inflated items show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean { menuInflater.inflate(R.menu.main_app_bar, menu); return true }
}

/** The main screen's layout and app bar, opening on its first tab (the earning screen), for a user who needs no onboarding. */
class MainScreen : AppBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState); setContentView(R.layout.main_navigation_drawer_activity) }
}
