/*
 * Runs a two-page onboarding in a ViewFlipper with a dot indicator. One button first advances to
 * the second page, then leaves the screen by popping the navigation back stack. Once the view is
 * created, the flipper and button are wired and every title and description gets its font.
 */
package com.fenbetor.fenbetor.earning.drive

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.navigation.fragment.findNavController

import com.hrskrs.instadotlib.InstaDotView
import com.fenbetor.fenbetor.R

class DMOnboarding : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return container?.let {
            // No container means no view, so onViewCreated and its setup never run.
            inflater.inflate(R.layout.dm_onboarding_fragment, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViewFlipper()
        setUpFonts()
    }

    private fun setUpViewFlipper() {
        val dots: InstaDotView = requireView().findViewById(R.id.dm_dots)
        // Two dots, one per flipper page; the click handler below only ever moves to index 1.
        dots.setNoOfPages(2)
        val onboardingButton = requireView().findViewById<Button>(R.id.dm_onboarding_button)
        onboardingButton.setOnClickListener { _ ->
            val viewFlipper = requireView().findViewById<ViewFlipper>(R.id.dm_onboarding_flipper)
            // Example: the first tap sees child 0, shows child 1, moves the dots to page 1, marks
            // the button selected and relabels it; the second tap sees child 1 and pops back.
            if (viewFlipper.displayedChild == 0) {
                viewFlipper.displayedChild = 1
                requireView().findViewById<InstaDotView>(R.id.dm_dots).onPageChange(1)
                requireView().findViewById<Button>(R.id.dm_onboarding_button).isSelected = true
                requireView().findViewById<Button>(R.id.dm_onboarding_button).text = resources.getText(R.string.start_earning)
            } else {
                // Any child other than 0 counts as the last page.
                findNavController().popBackStack()
            }
        }
    }

    private fun setUpFonts() {
        // Skipped entirely without a context, leaving the layout's own fonts.
        context?.let {
            val montserratBold = ResourcesCompat.getFont(it, R.font.montserrat_bold)
            val montserratLight = ResourcesCompat.getFont(it, R.font.montserrat_light)
            val montserratExtraLight = ResourcesCompat.getFont(it, R.font.montserrat_extra_light)
            
            requireView().findViewById<TextView>(R.id.dm_onboarding_map_title).typeface = montserratBold
            // The map description alone uses extra light; the other descriptions use light and
            // every title uses bold.
            requireView().findViewById<TextView>(R.id.dm_onboarding_map_description).typeface = montserratExtraLight

            requireView().findViewById<TextView>(R.id.dm_info_title_onboarding).typeface = montserratBold
            requireView().findViewById<TextView>(R.id.dm_info_description_onboarding).typeface = montserratLight

            requireView().findViewById<TextView>(R.id.dm_unlocked_icon_title).typeface = montserratBold
            requireView().findViewById<TextView>(R.id.dm_unlocked_icon_description).typeface = montserratLight

            requireView().findViewById<TextView>(R.id.dm_call_icon_title).typeface = montserratBold
            requireView().findViewById<TextView>(R.id.dm_call_icon_description).typeface = montserratLight

            requireView().findViewById<TextView>(R.id.dm_hand_icon_title).typeface = montserratBold
            requireView().findViewById<TextView>(R.id.dm_hand_icon_description).typeface = montserratLight

            requireView().findViewById<TextView>(R.id.dm_alert_icon_title).typeface = montserratBold
            requireView().findViewById<TextView>(R.id.dm_alert_icon_description).typeface = montserratLight
        }
    }
}
