/*
 * Caches the rank, title and value TextViews of a school row, found once through synthetic view
 * bindings when the holder is built.
 */
package com.fenbetor.fenbetor.leaderboard.helpers

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import kotlinx.android.synthetic.main.leaderboard_list_school_row.view.*

class LeaderboardListSchoolHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rankText: TextView = itemView.rankText
    val titleText: TextView = itemView.titleText
    val valueText: TextView = itemView.valueText
}
