/*
 * Supplies one flipper-layout cell per class held by a TIBaseViewModel, and redraws the whole list
 * whenever that view model's class count changes. Each bind gets a TIClassViewModel through
 * getViewModel, keyed by the position and that position's class args. It then gets a
 * TIClassScheduleViewModel for the same position, using the schedule args taken from the class
 * view model, and hands both to the holder.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.livedata.distinctUntilChanged
import com.fenbetor.livedata.observe
import com.fenbetor.owners.OwnerRecyclerAdapter
import com.fenbetor.owners.getViewModel
import com.fenbetor.fenbetor.R
import com.fenbetor.teacherincentives.viewmodel.TIBaseViewModel
import com.fenbetor.teacherincentives.viewmodel.TIClassScheduleViewModel
import com.fenbetor.teacherincentives.viewmodel.TIClassViewModel

/**
 * An adapter which will create [ClassRewardsViewHolder]s for each class.
 *
 * @param _viewModel the [TIBaseViewModel] which owns this adapter.
 */
class ClassRewardsAdapter(
        private val _viewModel: TIBaseViewModel
) : OwnerRecyclerAdapter<ClassRewardsViewHolder>() {
    init {
        // Runs at construction, so count changes are followed from the start.
        setupRefreshing()
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ClassRewardsViewHolder = LayoutInflater.from(parent.context).inflate(
            R.layout.ti_class_flipper_layout,
            parent,
            false
    ).let { ClassRewardsViewHolder(it) }

    override fun getItemCount(): Int = _viewModel.classCount

    override fun onBindViewHolder(holder: ClassRewardsViewHolder,
                                  position: Int) {
        // Inside apply, this is the position's class args, passed as getViewModel's third
        // argument.
        _viewModel.getClassViewModelArgs(position).apply {
            val classViewModel = _viewModel.getViewModel(
                    TIClassViewModel::class.java, position, this)
            // The class view model must be obtained first, because it carries the args for the
            // schedule view model.
            holder.bindView(
                    classViewModel,
                    _viewModel.getViewModel(TIClassScheduleViewModel::class.java,
                            position, classViewModel.classScheduleViewModelArgs)
            )
        }
    }

    private fun setupRefreshing() {
        // distinctUntilChanged skips repeats: counts 3, 3, 4 give two refreshes, one for the first
        // 3 and one for 4. A change in a class's contents that keeps the same count does not
        // refresh the list here.
        _viewModel.rxClassCount
                .distinctUntilChanged()
                .observe(this) {
            notifyDataSetChanged()
        }
    }
}
