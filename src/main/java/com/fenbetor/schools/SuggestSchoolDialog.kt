/*
 * Shows a dialog where the user types the name of a school to suggest. Submitting passes the text
 * to a view model, hides the keyboard and flips to a confirmation page. The view model is built in
 * onCreate, while fonts and click handlers are set up in onViewCreated, because both setup methods
 * read the view with view!!. A ViewFlipper holds the two pages, chosen by the companion's index
 * constants, and both close buttons only dismiss.
 */
package com.fenbetor.schools

import android.arch.lifecycle.ViewModelProviders
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.extensions.hideKeyboard
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.dialog.controller.PPBaseDialog
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.onboarding.viewModels.OBSuggestSchoolVM

class SuggestSchoolDialog : PPBaseDialog() {

    companion object {
        fun newInstance(): SuggestSchoolDialog = SuggestSchoolDialog()

        /**
         * Child indices of suggest_school_flipper: 0 is the entry form and 1 the confirmation
         * page, so they must match the child order in the layout.
         */
        const val submitSchool = 0
        const val schoolReceived = 1
    }

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var _viewModel: OBSuggestSchoolVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.suggest_school_base_dialog)
        // An empty Bundle goes to ViewModelArgsModule, so no dialog-specific arguments reach the
        // view model.
        val args = Bundle()
        // ViewModelProviders scopes the view model to this dialog and builds it through the
        // injected factory.
        _viewModel =
            ViewModelProviders.of(this, ComponentInjectMap.applicationComponent
                .plusViewModel(ViewModelArgsModule(args))
                .factory)
                .get(OBSuggestSchoolVM::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpFonts()
        setUpButtons()

        val suggestSchoolFlipper = view.findViewById<ViewFlipper>(R.id.suggest_school_flipper)
        // Resets to the entry form each time the view is created.
        suggestSchoolFlipper.displayedChild = submitSchool
    }

    /**
     * Uses view!!, so it must run only after the view exists, as it does when called from
     * onViewCreated.
     */
    private fun setUpButtons() {
        view!!.findViewById<Button>(R.id.submit_suggest_school)
            .setOnClickListener {
                // The text is sent before the page flips, and it is not checked first, so an empty
                // field is sent as an empty string.
                submitSchool()
                hideKeyboard()
                val suggestSchoolFlipper = view!!.findViewById<ViewFlipper>(R.id.suggest_school_flipper)
                suggestSchoolFlipper.displayedChild = schoolReceived
            }

        view!!.findViewById<Button>(R.id.close_suggest_school)
            .setOnClickListener {
                dismiss()
            }

        view!!.findViewById<Button>(R.id.close_suggest_school_received)
            .setOnClickListener {
                dismiss()
            }
    }

    private fun submitSchool() {
        // Reads the raw EditText content as a String; button feedback runs only while the dialog
        // still has a context.
        _viewModel.suggestSchool(view!!.findViewById<EditText>(R.id.suggest_school_enter).text.toString())
        context?.let {
            it.buttonFeedback()
        }
    }

    private fun setUpFonts() {
        // Nothing is restyled when context is null. getFont can return null, and a null typeface
        // leaves the default font in place.
        context?.let { context ->
            val montserratRegularFont = ResourcesCompat.getFont(context, R.font.montserrat_regular)
            val montserratBoldFont = ResourcesCompat.getFont(context, R.font.montserrat_bold)

            // Titles get the bold face; the buttons, the input field and the description get the
            // regular face.
            view!!.findViewById<TextView>(R.id.suggest_school_title).typeface =
                    montserratBoldFont
            view!!.findViewById<Button>(R.id.close_suggest_school).typeface = montserratRegularFont
            view!!.findViewById<Button>(R.id.submit_suggest_school).typeface = montserratRegularFont
            view!!.findViewById<EditText>(R.id.suggest_school_enter).typeface = montserratRegularFont
            view!!.findViewById<TextView>(R.id.suggest_school_received_title).typeface =
                    montserratBoldFont
            view!!.findViewById<TextView>(R.id.suggest_school_received_description).typeface =
                    montserratRegularFont
            view!!.findViewById<Button>(R.id.close_suggest_school_received).typeface = montserratRegularFont
        }
    }
}
