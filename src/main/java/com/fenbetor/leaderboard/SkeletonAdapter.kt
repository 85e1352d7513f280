/*
 * Supplies twelve identical placeholder rows inflated from the skeleton layout; each holder
 * animates itself.
 */
package com.fenbetor.leaderboard

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R

class SkeletonAdapter: RecyclerView.Adapter<SkeletonViewHolder>() {
    private val count = 12

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkeletonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.lb_user_skeleton_layout, parent, false
        )
        return SkeletonViewHolder(view)
    }

    override fun getItemCount(): Int = count

    /**
     * Nothing to bind, since every position shows the same static placeholder layout.
     */
    override fun onBindViewHolder(holder: SkeletonViewHolder, position: Int) {
    }
}
