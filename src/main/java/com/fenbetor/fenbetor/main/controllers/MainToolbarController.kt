package com.fenbetor.fenbetor.main.controllers

/**
 * A screen shown in the main activity that says how the toolbar's home button behaves on it.
 */
interface MainToolbarController {
    /**
     * True makes the toolbar home button open the navigation drawer on this screen.
     */
    fun setHomeButtonAsDrawer(): Boolean
}
