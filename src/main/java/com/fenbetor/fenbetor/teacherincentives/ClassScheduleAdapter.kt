/*
 * Lists the slots of a TIClassScheduleViewModel, one cell per slot. Each cell's day text, time
 * text and today flag are read from the view model by position.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.owners.OwnerRecyclerAdapter
import com.fenbetor.fenbetor.R
import com.fenbetor.teacherincentives.viewmodel.TIClassScheduleViewModel

/**
 * A [RecyclerView.Adapter] for creating a [ClassScheduleViewHolder] for each slot in the provided
 * [TIClassScheduleViewModel].
 */
class ClassScheduleAdapter(private val _viewModel: TIClassScheduleViewModel):
        OwnerRecyclerAdapter<ClassScheduleViewHolder>() {

    /**
     * The count is read live from the view model, because the adapter keeps no copy of the slots.
     */
    override fun getItemCount(): Int = _viewModel.slotCount

    /**
     * One layout serves every slot.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassScheduleViewHolder =
            LayoutInflater.from(parent.context).inflate(
                    R.layout.class_schedule_dialog_slot,
                    parent,
                    false
            ).let { ClassScheduleViewHolder(it) }

    override fun onBindViewHolder(vh: ClassScheduleViewHolder, position: Int) {
        // All three lookups share one position, so slotDay, slotTime and today must index slots in
        // the same order.
        vh.bind(_viewModel.slotDay(position), _viewModel.slotTime(position), _viewModel.today(position))
    }
}
