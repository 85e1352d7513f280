/*
 * Shows a screen that says location permission is required and sends the user to the application
 * settings route. onCreateView inflates the layout, and onViewCreated then wires the button and
 * applies fonts. Both of those steps look up views by id, so they need the inflated layout.
 */
package com.fenbetor.fenbetor.services.gps

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.fenbetor.R
import com.fenbetor.system.routes.ApplicationSettingsRoute

class LocationPermissionRequiredFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.location_permission_required_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view is not null here, because onCreateView returned the inflated layout.
        this.view!!.findViewById<TextView>(R.id.open_settings_button).setOnClickListener {
            NavigationRouter.handle(ApplicationSettingsRoute())
        }

        setUpFonts()
    }

    private fun setUpFonts() {
        // The fonts are applied only while the fragment has a context, otherwise this step is
        // skipped.
        context?.let { context ->
            val bold = ResourcesCompat.getFont(context, R.font.montserrat_bold)
            // The variable named medium holds the regular-weight font.
            val medium = ResourcesCompat.getFont(context, R.font.montserrat_regular)

            view!!.findViewById<TextView>(R.id.open_settings_title).let {
                it.typeface = bold
            }

            view!!.findViewById<TextView>(R.id.open_settings_description).let {
                it.typeface = medium
            }
        }
    }
}
