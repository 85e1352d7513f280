/*
 * Supplies the drive host pager with three pages by position: 0 is the disabled screen, 1 the
 * dashboard and 2 the drive screen.
 */
package com.fenbetor.fenbetor.earning.drive

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class DMFragmentAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                DMDisabled()
            }
            1 -> {
                DMDashboardFragment()
            }
            2 -> {
                DriveFragment()
            }
            else -> {
                // getCount returns 3, so the pager never asks for this; any other position throws.
                throw Error()
            }
        }
    }

    override fun getCount(): Int {
        return 3
    }
}
