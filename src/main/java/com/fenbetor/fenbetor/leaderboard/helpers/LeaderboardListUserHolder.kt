/*
 * Holds a user row's rank, title, value and subtitle TextViews and its RoundedImageView picture,
 * all found once through synthetic bindings when the holder is built.
 */
package com.fenbetor.fenbetor.leaderboard.helpers

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView

import kotlinx.android.synthetic.main.leaderboard_list_user_row.view.*

class LeaderboardListUserHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rankText: TextView = itemView.rankText
    val titleText: TextView = itemView.titleText
    val valueText: TextView = itemView.valueText
    val subtitleText: TextView = itemView.subtitleText
    val imageView: RoundedImageView = itemView.imageView
}
