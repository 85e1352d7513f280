package com.fenbetor.fenbetor.analytic.event.reviewprompt

import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.di.components.ApplicationComponent
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.dialog.controller.PPBaseDialog
import com.fenbetor.fenbetor.gifts.WebViewHelper

/**
 * Prompt Dialog that opens a Google Play page for the user
 */
class ReviewPromptDialog : PPBaseDialog(), ApplicationComponentInjected {

    private val store: Store
        get() = applicationComponent.store

    companion object {
        fun newInstance(): ReviewPromptDialog {
            return ReviewPromptDialog()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.review_prompt_dialog)
    }

    override fun onPause() {
        super.onPause()
        // The dialog closes whenever the host pauses, including when the opened page takes the
        // foreground. It is not restored when the user comes back.
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so that view is non-null for the view!! lookups in setupFonts.
        setupFonts()

        view.findViewById<Button>(R.id.rate_now_button).setOnClickListener {
            rateNowAction()
        }

        view.findViewById<Button>(R.id.remind_me_later_button).setOnClickListener {
            remindMeLaterAction()
        }
    }

    /**
     * Opens the app's Google Play page on the web and marks the app as having been reviewed
     */
    private fun rateNowAction() {
        // Uses the URL itself for the suffix check. An id ending ".dev" makes the URL end with it
        // too, so the next step removes exactly those four characters.
        val playStoreUrl: String = "https://play.google.com/store/apps/details?id=${this.activity?.application?.packageName}"
        var theUrl = playStoreUrl
        // Development builds point to the release listing
        if (playStoreUrl.endsWith(".dev")) {
            // For example "...details?id=com.example.dev" becomes "...details?id=com.example".
            theUrl = theUrl.subSequence(0, theUrl.length - 4).toString()
        }
        WebViewHelper().openWebView(theUrl)
        // Marked as reviewed as soon as the page is opened. Whether the user actually rates is not
        // checked.
        store.hasLeftReview = true
    }

    /**
     * Marks the app as not having been reviewed yet so that it can be prompted again and marks
     * the Gift/Reward as not having been redeemed so that it won't prompt immediately
     */
    private fun remindMeLaterAction() {
        // Resetting hasRedeemed means the check will not show the prompt again until a new
        // redemption sets it back to true.
        store.hasLeftReview = false
        store.hasRedeemed = false
        dismiss()
    }

    /**
     * Sets the Montserrat Bold and Montserrat Regular custom Fonts for the components
     */
    private fun setupFonts() {
        // Requires the dialog to be attached to an activity. Otherwise activity!! throws.
        val boldFont = ResourcesCompat.getFont(activity!!, R.font.montserrat_bold)
        val regularFont = ResourcesCompat.getFont(activity!!, R.font.montserrat_regular)
        view!!.findViewById<TextView>(R.id.review_prompt_title).typeface = boldFont
        view!!.findViewById<TextView>(R.id.review_prompt_description).typeface = regularFont
        view!!.findViewById<Button>(R.id.rate_now_button).typeface = regularFont
        view!!.findViewById<Button>(R.id.remind_me_later_button).typeface = regularFont
    }

}
