/*
 * Supplies one tab cell per class from the shared base view model, inflating cell_class_tab and
 * binding each holder to a TIClassTabViewModel for its position plus the base view model itself.
 * The row count is read straight from classCount, and setupRefresh, run once from init, ties the
 * rxClassCount stream to notifyDataSetChanged so the tabs are rebound when that count changes.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenbetor.livedata.distinctUntilChanged
import com.fenbetor.livedata.observe
import com.fenbetor.livedata.skip
import com.fenbetor.owners.OwnerRecyclerAdapter
import com.fenbetor.owners.getViewModel
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.teacherincentives.viewmodel.TIBaseViewModel
import com.fenbetor.teacherincentives.viewmodel.TIClassTabViewModel

/**
 * [TIBaseViewModel] Class adapter
 */
class ClassTabAdapter(private val _viewModel: TIBaseViewModel) : OwnerRecyclerAdapter<ClassTabViewHolder>() {

    init {
        // Registers the count observer once per adapter instance, with the adapter as the
        // observing owner.
        setupRefresh()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassTabViewHolder {
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_class_tab, parent, false)
                .run { ClassTabViewHolder(this) }
    }

    override fun getItemCount(): Int {
        return _viewModel.classCount
    }

    override fun onBindViewHolder(holder: ClassTabViewHolder, position: Int) {
        // Binds nothing when classCount is zero or negative, so getClassTabViewModelArgs is never
        // asked for a position while the count reports no classes.
        if(_viewModel.classCount <= 0) {
            return
        }
        val args = _viewModel.getClassTabViewModelArgs(position)
        // The position is passed along with the args, so each row requests its own
        // TIClassTabViewModel for the position it sits at.
        val viewModel = _viewModel.getViewModel(
            TIClassTabViewModel::class.java,
            position = position,
            args = args
        )
        holder.bindView(viewModel, _viewModel)
    }

    /**
     * Observes and refreshes when Class count changes
     */
    private fun setupRefresh() {
        _viewModel.rxClassCount
            .distinctUntilChanged()
            .skip(1)
            .observe(this) {
                log.d("Notifying Data Changed $it")
                // Only values that pass distinctUntilChanged and skip(1) reach here; the whole
                // list is then rebound and getItemCount is read again.
                notifyDataSetChanged()
            }
    }
}
