package com.fenbetor.fenbetor.onboarding

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.fenbetor.fenbetor.HasNavController
import com.fenbetor.fenbetor.R

/**
 * Hosts the school picker outside onboarding (OBRoutingMapHandler11 opens it with
 * OBSchoolPickerVM.args(false)).
 */
class OBSchoolPickerActivity : AppCompatActivity(), HasNavController {

    override val navController: NavController
        get() = findNavController(R.id.ob_nav_host_fragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ob_activity)
        // Added only on first creation: after recreation the fragment manager restores the picker
        // itself, and replacing it again would reset its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.ob_nav_host_fragment, OBSchoolPickerFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
