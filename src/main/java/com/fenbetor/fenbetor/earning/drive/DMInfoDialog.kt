/*
 * A dialog that explains the drive feature. It sets its layout on creation, applies bold and light
 * fonts to the title and description once the view exists, and closes when the close text is
 * tapped.
 */
package com.fenbetor.fenbetor.earning.drive

import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.TextView

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.dialog.controller.PPBaseDialog

class DMInfoDialog : PPBaseDialog() {

    companion object {
        /**
         * Factory with no arguments; it returns a fresh dialog.
         */
        fun newInstance(): DMInfoDialog {
            return DMInfoDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dm_info_fragment_layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpFonts()
        requireView().findViewById<TextView>(R.id.dm_info_close).setOnClickListener {
            dismiss()
        }

    }

    private fun setUpFonts() {
        // context!! throws if the dialog is not attached when the fonts are set.
        val montserratBold = ResourcesCompat.getFont(context!!, R.font.montserrat_bold)
        val montserratLight = ResourcesCompat.getFont(context!!, R.font.montserrat_light)

        requireView().findViewById<TextView>(R.id.dm_info_title).typeface = montserratBold
        requireView().findViewById<TextView>(R.id.dm_info_description).typeface = montserratLight
    }
}
