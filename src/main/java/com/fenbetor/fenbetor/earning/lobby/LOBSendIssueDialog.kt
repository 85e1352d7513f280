/*
 * Shows a two-page dialog where the user types an issue description and sends it through a
 * presenter. Arguments travel in the fragment bundle as a JSON string: newInstance writes it with
 * the application's Moshi adapter, and onCreate reads it back to get the presenter. This has to
 * happen before onViewCreated binds the view. A ViewFlipper starts on the send page and flips to
 * the received page after sending, and the presenter is unbound on destroy.
 */
package com.fenbetor.fenbetor.earning.lobby

import android.content.Context
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper

import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.presenters.LOBIssueDescriptionPresenter
import com.fenbetor.client.core.lobby.views.LOBIssueDescriptionView
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.dialog.controller.PPBaseDialog
import com.fenbetor.fenbetor.extensions.buttonFeedback

class LOBSendIssueDialog : PPBaseDialog(), LOBIssueDescriptionView {

    /**
     * Set in onCreate from the decoded arguments; bindView, unbind and the send button all use it.
     */
    private lateinit var _presenter: LOBIssueDescriptionPresenter

    companion object {

        const val dialogArgs = "dialog_args"

        /**
         * These are flipper child indices: send is the form page, and received is the confirmation
         * page shown after a report is sent.
         */
        const val send = 0

        const val received = 1

        /**
         * Serialises args to JSON rather than storing the object itself, so onCreate must decode
         * it with the same adapter type.
         */
        fun newInstance(args: LOBClassRoomArgs): LOBSendIssueDialog {
            val f = LOBSendIssueDialog()
            val bundle = Bundle()
            bundle.putString(dialogArgs, ComponentInjectMap.applicationComponent.moshi.adapter<LOBClassRoomArgs>(LOBClassRoomArgs::class.java).toJson(args))
            f.arguments = bundle
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lob_issue_dialog)

        val args = arguments?.let{
            // A missing key becomes an empty string before parsing, and the parsed value is
            // asserted non-null.
            ComponentInjectMap.applicationComponent.moshi.adapter<LOBClassRoomArgs>(LOBClassRoomArgs::class.java).fromJson(it.getString(dialogArgs) ?: "")!!
        }

        if (args != null) {
            _presenter = LOBIssueDescriptionPresenter.get(args)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        unbind()
    }

    /**
     * Fonts and listeners are set on the inflated view first, then the presenter is bound, then
     * the keyboard is shown for the form.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpFonts()
        listenForReport()
        bindView()
        showKeyboard()
    }

    private fun setUpFonts() {
        context?.let {
            val font_bold = ResourcesCompat.getFont(it, R.font.montserrat_bold)
            val font_light = ResourcesCompat.getFont(it, R.font.montserrat_light)
            val font_regular = ResourcesCompat.getFont(it, R.font.montserrat_regular)

            val send_send_title = view!!.findViewById<TextView>(R.id.lobby_issue_dialog_send_title)
            send_send_title.typeface = font_bold

            val send_receive_title = view!!.findViewById<TextView>(R.id.lobby_issue_dialog_receive_title)
            send_receive_title.typeface = font_bold

            val description = view!!.findViewById<TextView>(R.id.lobby_issue_dialog_receive_description)
            description.typeface = font_light

            val cancel_button = view!!.findViewById<TextView>(R.id.lobby_issue_cancel_button)
            cancel_button.typeface = font_regular

            val send_button = view!!.findViewById<Button>(R.id.lobby_issue_send_report_button)
            send_button.typeface = font_regular

            val close_button = view!!.findViewById<Button>(R.id.lob_dialog_close_button)
            close_button.typeface = font_regular
        }
    }

    private fun listenForReport() {
        val flipper = view!!.findViewById<ViewFlipper>(R.id.lob_dialog_flipper)
        flipper.displayedChild = send

        val button = view!!.findViewById<Button>(R.id.lobby_issue_send_report_button)
        // Sends the typed text as it is, even when empty, then flips to the received page and sets
        // up its close button.
        button.setOnClickListener {
            val editText = view!!.findViewById<EditText>(R.id.lobby_issue_form)
            val description = editText.text.toString()
            _presenter.sendReport(description)
            context?.let{
                it.buttonFeedback()
            }

            setUpCloseButton()
            hideKeyboard()
        }

        val cancelButton = view!!.findViewById<TextView>(R.id.lobby_issue_cancel_button)
        // Cancel hides the keyboard before dismissing the dialog.
        cancelButton.setOnClickListener {
            context?.let{
                it.buttonFeedback()
            }
            hideKeyboard()
            dismiss()
        }
    }

    /**
     * Called only from the send click, so the close button gets its listener only once the
     * received page is showing.
     */
    private fun setUpCloseButton() {
        val flipper = view!!.findViewById<ViewFlipper>(R.id.lob_dialog_flipper)
        flipper.displayedChild = received

        val button = view!!.findViewById<Button>(R.id.lob_dialog_close_button)
        button?.setOnClickListener {
            context?.let{
                it.buttonFeedback()
            }
            dismiss()
        }
    }

    private fun bindView() {
        // Unbinds before binding, so a repeated bindView starts from an unbound state.
        unbind()
        _presenter.bind(this)
    }

    private fun unbind() {
        _presenter.unbind(this)
    }

    private fun showKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED opens the soft keyboard for the description form.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }
}
