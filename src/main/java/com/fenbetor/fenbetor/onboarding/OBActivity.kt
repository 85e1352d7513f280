package com.fenbetor.fenbetor.onboarding

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.fenbetor.fenbetor.HasNavController
import com.fenbetor.fenbetor.R

/**
 * Hosts the onboarding screens (intro to tutorials); the route handlers navigate inside it
 * through its nav controller.
 */
class OBActivity : AppCompatActivity(), HasNavController {

    /**
     * Usable only once onCreate has committed the host; commitNow does that before onCreate
     * returns.
     */
    override val navController: NavController
        get() = findNavController(R.id.ob_nav_host_fragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ob_activity)
        // Skipped on recreation, where the fragment manager restores the host with its back stack.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.ob_navigation)
            supportFragmentManager.beginTransaction()
                .replace(R.id.ob_nav_host_fragment, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }
}
