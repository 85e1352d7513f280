/*
 * Shows the "tell your teacher" screen. It offers an email share button and a link text that is
 * copied to the clipboard on long press. Each time the view is created, a "Tell Your Teacher
 * Viewed" event is posted, while "Tell Your Teacher Shared" is posted only when an email app is
 * about to be opened.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.analytic.event.AnalyticEvent

class TIShareFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null means no view is created, so onViewCreated, and with it the listeners and
        // the viewed event, is skipped.
        if (container == null) return null
        return inflater.inflate(R.layout.fragment_share_incentive, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFonts()
        this.view!!.findViewById<Button>(R.id.share_incentive_button).setOnClickListener {
            share()
        }
        // Only a long press copies; a normal tap does nothing.
        this.view!!.findViewById<TextView>(R.id.share_incentive_copy_link).setOnLongClickListener {
            copy()
            // Returning true consumes the long press, so no click is also delivered.
            true
        }
        postShareViewed()
    }
    private fun setupFonts() {
        context?.let {
            val montserratBold = ResourcesCompat.getFont(it, R.font.montserrat_bold)
            val montserratLight = ResourcesCompat.getFont(it, R.font.montserrat_light)
            view!!.findViewById<TextView>(R.id.share_incentive_title).setTypeface(montserratBold)
            view!!.findViewById<TextView>(R.id.share_incentive_description).setTypeface(montserratLight)
            view!!.findViewById<TextView>(R.id.share_incentive_copy).setTypeface(montserratBold)
            view!!.findViewById<TextView>(R.id.share_incentive_copy_link).setTypeface(montserratLight)
        }
    }
    private fun share() {
        // ACTION_SENDTO with a URI from R.string.mail_to targets apps that handle that URI,
        // normally email clients.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse(resources.getString(R.string.mail_to))
        intent.putExtra(Intent.EXTRA_SUBJECT,resources.getString(R.string.share_incentive_description))
        intent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_incentive_body))

        // If no app can handle the intent, nothing happens: no event, no activity, and no message
        // to the user.
        if (intent.resolveActivity(activity!!.packageManager) != null) {
            AnalyticEvent("Tell Your Teacher Shared")
                    .post()
            activity?.startActivity(intent)
        }
    }
    private fun copy() {
        val clipboard: ClipboardManager =
                activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val clip =
                ClipData.newPlainText("incentive", resources.getString(R.string.share_incentive_copy))
        // Replaces whatever the clipboard held, under the label "incentive".
        clipboard.primaryClip = clip

        Toast.makeText(context, "Copied: ${resources.getString(R.string.share_incentive_copy)}", Toast.LENGTH_LONG).show()
    }
    private fun postShareViewed() {
        AnalyticEvent("Tell Your Teacher Viewed")
                .post()
    }
}
