/*
 * Shows the location-permission onboarding step. It gets OBLocationPermissionVM in onCreate and
 * sets fonts once the view exists. The continue button hands the fragment itself to the view
 * model's continueAction. When the system delivers a permission result, the fragment passes itself
 * again, to permissionCheckResult. Apart from the view model reference, the fragment keeps no
 * state of its own.
 */
package com.fenbetor.fenbetor.onboarding

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.extensions.hideKeyboard
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.viewModels.OBLocationPermissionVM

class OBLocationPermissionFragment: Fragment() {
    private lateinit var _viewModel: OBLocationPermissionVM

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = ViewModelArgsModule(Bundle())
        // Same factory lookup as the other onboarding fragments, with an empty Bundle as
        // arguments; the instance is scoped to this fragment.
        _viewModel = ViewModelProviders.of(this, ComponentInjectMap.applicationComponent.plusViewModel(args).factory)[OBLocationPermissionVM::class.java]
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Unlike the intro screen, this inflates even when container is null; attachToRoot is
        // false, so the fragment manager adds the view itself.
        return inflater.inflate(R.layout.ob_location_permissions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpFonts()
        setUpButton()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background, not only when the view is
        // first created.
        hideKeyboard()
    }

    private fun setUpFonts() {
        val context = context ?: return
        val bold = ResourcesCompat.getFont(context, R.font.montserrat_bold)
        val regular = ResourcesCompat.getFont(context, R.font.montserrat_regular)

        view!!.findViewById<TextView>(R.id.ob_location_permissions_title).typeface = bold
        view!!.findViewById<TextView>(R.id.ob_location_permissions_description).typeface = regular
        view!!.findViewById<TextView>(R.id.ob_locations_continue).typeface = regular
    }

    private fun setUpButton() {
        view!!.findViewById<TextView>(R.id.ob_locations_continue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The view model is called only while the fragment is attached to an activity;
                // after detachment the tap does nothing.
                activity?.let {
                _viewModel.continueAction(this@OBLocationPermissionFragment)
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code, permissions and grant results are not forwarded; the view model
        // receives only the fragment.
        _viewModel.permissionCheckResult(this@OBLocationPermissionFragment)
    }
}
