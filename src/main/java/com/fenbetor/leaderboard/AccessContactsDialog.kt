/*
 * Shows a dialog whose settings text, when tapped, opens the system app-details screen for this
 * app and then closes the dialog. onCreate sets the layout, and onViewCreated then wires the tap
 * and the fonts, so both rely on the view already existing.
 */
package com.fenbetor.leaderboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.TextView

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.dialog.controller.PPBaseDialog

class AccessContactsDialog: PPBaseDialog() {

    companion object {
        /**
         * Takes no arguments, so every instance is the same dialog with nothing to restore.
         */
        fun newInstance(): AccessContactsDialog {
            return AccessContactsDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_access_contacts)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! on view holds here because onViewCreated runs only once the view exists.
        this.view!!.findViewById<TextView>(R.id.access_contacts_settings).setOnClickListener {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI selects this app's own details page; activity!! throws if the dialog
            // is no longer attached when tapped.
            intent.data = Uri.fromParts("package", activity!!.packageName, null)
            startActivity(intent)
            // Dismissing right after starting settings means the dialog is gone when the user
            // returns.
            dismiss()
        }

        setUpFonts()
    }

    private fun setUpFonts() {
        // context!! and view!! throw when the dialog is detached or has no view, so this should
        // only run from onViewCreated or later.
        val titleFont = ResourcesCompat.getFont(context!!, R.font.montserrat_bold)
        val descFont = ResourcesCompat.getFont(context!!, R.font.montserrat_light)
        val settingsFont = ResourcesCompat.getFont(context!!, R.font.montserrat_regular)

        val title = view!!.findViewById<TextView>(R.id.access_contacts_title)
        title.run {
            typeface = titleFont
        }

        val description = view!!.findViewById<TextView>(R.id.access_contacts_description)
        description.run {
            typeface = descFont
        }

        val settings = view!!.findViewById<TextView>(R.id.access_contacts_settings)
        settings.run {
            typeface = settingsFont
        }
    }


}
