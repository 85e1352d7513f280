/*
 * Binds school leaderboard entries to rows for LeaderboardListFragment, where position -1 draws
 * the optional top entry and other positions draw list items. Instances come only from the
 * injected Factory, which supplies the Activity used to resolve colors. A list row whose rank
 * equals the top entry's rank is tinted with the accent color, and other list rows use the light
 * primary font color. The top row's colors are left as the layout sets them.
 */
package com.fenbetor.fenbetor.leaderboard.helpers

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.leaderboard.controllers.LeaderboardListFragment
import com.fenbetor.fenbetor.leaderboard.models.LeaderboardSchoolInfo

import javax.inject.Inject

class LeaderboardListSchoolAdapter private constructor(context: Context,
                                                       topInfo: LeaderboardSchoolInfo?,
                                                       list: List<LeaderboardSchoolInfo>
) :
        LeaderboardListFragment.Adapter<LeaderboardListSchoolHolder>() {

    /**
     * The constructor is private, so every adapter is built here with the injected Activity, and
     * callers pass only data.
     */
    class Factory @Inject constructor(val activity: Activity) {
        fun create(
                top: LeaderboardSchoolInfo?,
                list: List<LeaderboardSchoolInfo>): LeaderboardListSchoolAdapter {
            return LeaderboardListSchoolAdapter(activity, top, list)
        }
    }

    val mContext = context
    val mTopInfo = topInfo
    val mList = list
    /**
     * Counts list items only, because the top entry is drawn outside the RecyclerView.
     */
    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardListSchoolHolder {
        val v = LayoutInflater.from(parent.context).
                inflate(R.layout.leaderboard_list_school_row, parent, false)

        return LeaderboardListSchoolHolder(v)
    }

    override fun onBindViewHolder(holder: LeaderboardListSchoolHolder, position: Int) {
        // Position -1 is the pinned top row
        val pos = if (position == -1) mTopInfo else mList[position]

        if (position != -1) {
            // Ranks compare by value; for example, top rank "3" and a row rank "3" give accent
            // colors. With no top entry, a row whose rank is null also matches.
            if (pos?.rank == mTopInfo?.rank) {
                holder.rankText.setTextColor(ContextCompat.getColor(mContext, R.color.accent))
                holder.titleText.setTextColor(ContextCompat.getColor(mContext, R.color.accent))
            } else {
                holder.rankText.setTextColor(ContextCompat.getColor(mContext, R.color.font_primary_light))
                holder.titleText.setTextColor(ContextCompat.getColor(mContext, R.color.font_primary_light))
            }
        }

        // A missing top entry leaves all three texts empty.
        holder.rankText.text = pos?.rank
        holder.titleText.text = pos?.title
        holder.valueText.text = pos?.value

    }
}
