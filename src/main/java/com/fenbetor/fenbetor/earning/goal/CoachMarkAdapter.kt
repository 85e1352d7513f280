/*
 * Shows each coach mark from the view model as a RecyclerView cell inflated from cell_coach_marks.
 */
package com.fenbetor.fenbetor.earning.goal

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R

class CoachMarkAdapter(private val viewModel: CoachMarkCollectionViewModel, private val owner: LifecycleOwner) : RecyclerView.Adapter<CoachMarkViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachMarkViewHolder {
        return CoachMarkViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_coach_marks, parent, false))
    }

    /**
     * The count comes from the same list that getViewModelFor indexes, so every bound position is
     * in range.
     */
    override fun getItemCount(): Int = viewModel.getCoachMarks().size

    override fun onBindViewHolder(holder: CoachMarkViewHolder, position: Int) {
        // Each bind builds a fresh CoachMarkViewModel for the position and hands the lifecycle
        // owner to the holder.
        holder.bindView(viewModel.getViewModelFor(position), owner)
    }

}
