/*
 * Shows a fixed list of LBUserArgs as rows inflated from lb_user_layout, one MySchoolViewHolder
 * per row.
 */
package com.fenbetor.leaderboard

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.client.core.leaderboard.models.LBUserArgs
import com.fenbetor.fenbetor.R
import kotlinx.coroutines.cancelChildren

class MySchoolAdapter(private val args: List<LBUserArgs>) : RecyclerView.Adapter<MySchoolViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MySchoolViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lb_user_layout, parent, false)
        return MySchoolViewHolder(view)
    }

    override fun getItemCount() = args.size

    override fun onBindViewHolder(holder: MySchoolViewHolder, position: Int) {
        holder.bindView(args[position])
    }

    override fun onViewRecycled(holder: MySchoolViewHolder) {
        holder.unbind()
        // cancelChildren stops the row's running coroutines but leaves job active, so the recycled
        // holder can launch again after its next bind.
        holder.job.cancelChildren()
    }
}
