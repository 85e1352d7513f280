/*
 * Shows a screen with a title, a description and an enable button, and turns a tap on that button
 * into the shared presenter's enabledDMAction. It implements DMView with empty callbacks and never
 * binds itself to the presenter, so presenter state does not alter this screen; the presenter only
 * receives the enable action.
 */
package com.fenbetor.fenbetor.earning.drive

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fenbetor.client.core.drive.presenters.DMPresenter
import com.fenbetor.client.core.drive.views.DMView
import com.fenbetor.fenbetor.R

class DMDisabled : Fragment(), DMView {
    private val _presenter: DMPresenter = DMPresenter.get()

    /**
     * With no container it returns null, and the font and button setup in onViewCreated then does
     * not run.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return container?.let {
            return@let inflater.inflate(R.layout.dm_disabled_fragment_layout, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpFonts()
        this.view!!.findViewById<TextView>(R.id.dm_enable_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                _presenter.enabledDMAction()
            }
        })
    }

    /**
     * Left empty, so enablement and session changes do not update this screen.
     */
    override fun onDMEnabledChanged(enabled: Boolean) {

    }

    override fun onSessionInProgressChanged(sessionInProgress: Boolean) {

    }

    /**
     * Applies fonts only when a context is attached.
     */
    private fun setUpFonts() {
        context?.let {
            val montserratBold = ResourcesCompat.getFont(it, R.font.montserrat_bold)
            val montserratLight = ResourcesCompat.getFont(it, R.font.montserrat_light)

            view!!.findViewById<TextView>(R.id.dm_disabled_title).typeface = montserratBold
            view!!.findViewById<TextView>(R.id.dm_disabled_description).typeface = montserratLight
        }
    }
}
