/*
 * Binds user leaderboard entries like the school adapter but also shows a subtitle and a profile
 * picture on each row. Here the top entry is required, so binding never handles a null entry.
 * Position -1 draws the top entry, and other positions index mList. A list row whose rank equals
 * the top entry's rank gets accent colors. Each bind asks PictureManager to load the entry's
 * Facebook image into the row's image view.
 */
package com.fenbetor.fenbetor.leaderboard.helpers

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardListFragment
import com.fenbetor.fenbetor.leaderboard.models.LeaderboardUserInfo
import com.fenbetor.fenbetor.services.server.PictureManager

import javax.inject.Inject

class LeaderboardListUserAdapter private constructor(context: Context,
                                              topInfo: LeaderboardUserInfo,
                                              list: List<LeaderboardUserInfo>
    ) :
        LeaderboardListFragment.Adapter<LeaderboardListUserHolder>() {

    /**
     * The constructor is private, so adapters are built only here with the injected Activity as
     * context.
     */
    class Factory @Inject constructor(val activity: Activity) {
        fun create(
                top: LeaderboardUserInfo,
                list: List<LeaderboardUserInfo>): LeaderboardListUserAdapter {
            return LeaderboardListUserAdapter(activity, top, list)
        }
    }

    val mContext = context
    val mTopInfo = topInfo
    val mList = list
    /**
     * The top entry is drawn outside the list, so it is not counted.
     */
    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardListUserHolder {
        val v = LayoutInflater.from(parent.context).
                inflate(R.layout.leaderboard_list_user_row, parent, false)

        return LeaderboardListUserHolder(v)
    }

    override fun onBindViewHolder(holder: LeaderboardListUserHolder, position: Int) {
        // Position -1 is the pinned top row
        val pos = if (position == -1) mTopInfo else mList[position]

        if (position != -1) {
            // For example, with top rank "12", a row ranked "12" is drawn in accent and a row
            // ranked "7" in the light font.
            if (pos.rank == mTopInfo.rank) {
                holder.rankText.setTextColor(ContextCompat.getColor(mContext, R.color.accent))
                holder.titleText.setTextColor(ContextCompat.getColor(mContext, R.color.accent))
            } else {
                holder.rankText.setTextColor(ContextCompat.getColor(mContext, R.color.font_primary_light))
                holder.titleText.setTextColor(ContextCompat.getColor(mContext, R.color.font_primary_light))
            }
        }

        holder.rankText.text = pos.rank
        holder.titleText.text = pos.title
        holder.valueText.text = pos.value
        holder.subtitleText.text = pos.subTitle

        // Every entry, including the top one, must carry a facebookId, or the !! throws while
        // binding.
        PictureManager.getInstance().insertFacebookImage(holder.imageView, pos.facebookId!!)

    }
}
