/*
 * Shows a fixed "how it works" page: the layout is inflated, fixed typefaces from the app's assets
 * are applied to its titles and descriptions, an analytics event is posted and the close button
 * navigates back. Both action bar items are hidden while it is shown.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.analytic.event.AnalyticEvent

class TIInfoFragment : Fragment() {

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val points = menu.findItem(R.id.action_bar_points)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Setting a content description on a menu item needs API 26 or later.
            points?.contentDescription = resources.getString(R.string.points_content_description)
        }
        points?.isVisible = false
        menu.findItem(R.id.information)?.isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container, no view is made and onViewCreated never runs.
        container ?: return null
        return inflater.inflate(R.layout.ti_info_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFonts()
        // Posted on every view creation, so returning to this page or recreating it logs another
        // view.
        postInfoViewed()
        view.findViewById<Button>(R.id.how_it_works_close).setOnClickListener({
            // Pops this destination off the navigation back stack, returning to whatever screen
            // opened it.
            findNavController().popBackStack()
        })
    }

    private fun setupFonts() {
        // Typefaces are loaded from the asset files each time the view is created; titles get the
        // bold face and descriptions the light one.
        val boldFont = Typeface.createFromAsset(this.context?.assets, "Montserrat-Bold.otf")
        val lightFont = Typeface.createFromAsset(this.context?.assets, "Montserrat-Light.otf")

        view!!.findViewById<TextView>(R.id.how_it_works).typeface = boldFont
        view!!.findViewById<TextView>(R.id.how_it_works_first_title).typeface = boldFont
        view!!.findViewById<TextView>(R.id.how_it_works_second_title).typeface = boldFont
        view!!.findViewById<TextView>(R.id.how_it_works_third_title).typeface = boldFont

        view!!.findViewById<TextView>(R.id.how_it_works_first_description).typeface = lightFont
        view!!.findViewById<TextView>(R.id.how_it_works_second_description).typeface = lightFont
        view!!.findViewById<TextView>(R.id.how_it_works_third_description).typeface = lightFont
    }

    private fun postInfoViewed() {
        AnalyticEvent("Teacher How It Works Viewed").post()
    }
}
