/*
 * Holds the lobby report row. Its fonts are set once when it is created. On each click it notifies
 * the lobby presenter, plays button feedback and shows a new issue list dialog through the given
 * fragment manager.
 */
package com.fenbetor.fenbetor.earning.lobby

import android.support.v4.app.FragmentManager
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.fenbetor.client.core.lobby.presenters.LOBPresenter
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback

/**
 *
 * View holder for the report-issue item; a click opens the issue list dialog.
 *
 */
class LOBIssueViewHolder(itemView: View, private val fm: FragmentManager?) : RecyclerView.ViewHolder(itemView) {

    private val _presenter = LOBPresenter.get()

    init {
        val titleFont = ResourcesCompat.getFont(itemView.context, R.font.montserrat_semi_bold)
        val detailFont = ResourcesCompat.getFont(itemView.context, R.font.montserrat_regular)

        itemView.findViewById<TextView>(R.id.lobby_report_title).typeface = titleFont
        itemView.findViewById<TextView>(R.id.lobby_report_description).typeface = detailFont

        itemView.setOnClickListener {
            _presenter.reportIssueAction()
            itemView.context.buttonFeedback()
            // A new dialog instance is created on every click and shown under the tag
            // "issue-dialog".
            LOBIssueListDialog().show(fm, "issue-dialog")
        }
    }
}
