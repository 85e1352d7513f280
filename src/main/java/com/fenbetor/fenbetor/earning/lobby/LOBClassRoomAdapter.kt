/*
 * Shows a list whose position 0 is a report-issue header and whose later positions are classroom
 * cells, each drawn from args shifted by one. getItemViewType picks the view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in only the
 * classroom cells.
 */
package com.fenbetor.fenbetor.earning.lobby

import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.fenbetor.R

class LOBClassRoomAdapter(private val args: List<LOBClassRoomArgs>, private val fm: FragmentManager?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.lob_report_issue, parent, false)
                // The issue holder gets the nullable fm but is never bound in onBindViewHolder.
                return LOBIssueViewHolder(root, fm)
            }
            else -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.lob_classroom_cell, parent, false)
                return LobbyViewHolder(root)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LobbyViewHolder -> {
                // The header takes position 0, so position 1 maps to args[0].
                holder.bindView(args = args[position - 1])
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty args still gives a count of 1, which shows only the header.
        return 1 + args.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            else -> 1
        }
    }
}
