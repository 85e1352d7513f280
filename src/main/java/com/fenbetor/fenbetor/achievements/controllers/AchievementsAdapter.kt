/*
 * Feeds a fixed list of achievements to a RecyclerView, one AchievementViewHolder per row. Each
 * holder gets a click listener when it is created, and clicks forward that holder's current
 * achievement to the optional delegate.
 */
package com.fenbetor.fenbetor.achievements.controllers

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.achievements.models.Achievement

class AchievementsAdapter(achievements: List<Achievement>, delegate: Delegate?): RecyclerView.Adapter<AchievementViewHolder>() {

    interface Delegate {
        fun onItemSelected(achievement: Achievement?)
    }

    // mark - properties

    var delegate: Delegate? = delegate
    /**
     * The list is kept as given, and getItemCount follows its size.
     */
    private val mAchievements: List<Achievement> = achievements

    // mark - internal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.achievement_list_item, parent, false)

        val holder = AchievementViewHolder(view)
        // The listener is set once per holder but reads holder.achievement at click time, so a
        // recycled holder reports the item it now shows.
        holder.itemView.setOnClickListener { onItemSelected(holder) }
        return holder
    }

    override fun onBindViewHolder(holder: AchievementViewHolder, position: Int) {
        // An out-of-range position yields null, which leaves the holder's previous content in
        // place.
        holder.achievement = mAchievements.getOrNull(position)
    }

    override fun getItemCount(): Int = mAchievements.size

    // mark - private methods

    private fun onItemSelected(holder: AchievementViewHolder) {
        // With no delegate set, clicks do nothing.
        delegate?.onItemSelected(holder.achievement)
    }
}
