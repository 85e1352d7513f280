/*
 * Shows a fixed list of friend entries in a RecyclerView, one lb_user_layout row each. Binding
 * hands an entry to a FriendViewHolder, and recycling detaches its presenter and cancels the
 * holder's child coroutines.
 */
package com.fenbetor.leaderboard

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.fenbetor.R

import kotlinx.coroutines.cancelChildren

class FriendsAdapter(private val args: List<LBUserArgs>): RecyclerView.Adapter<FriendViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder =
            FriendViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.lb_user_layout, parent, false))

    override fun getItemCount(): Int = args.size

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) = holder.bindView(args[position])

    /**
     * Clears a recycled row so it carries no presenter or running children into its next bind.
     */
    override fun onViewRecycled(holder: FriendViewHolder) {
        holder.unbind()
        holder.job.cancelChildren()
    }
}
