package com.fenbetor.fenbetor.navigation

import android.support.annotation.IdRes
import android.support.v7.app.AppCompatActivity

/**
 * An activity whose container view NavigationRouter puts fragments into.
 */
abstract class NavigationActivity : AppCompatActivity() {
    @get:IdRes
    abstract val containerId: Int
}
