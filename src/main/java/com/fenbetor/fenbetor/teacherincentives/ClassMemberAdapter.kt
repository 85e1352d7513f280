package com.fenbetor.fenbetor.teacherincentives

import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.owners.OwnerRecyclerAdapter
import com.fenbetor.owners.getViewModel
import com.fenbetor.fenbetor.R
import com.fenbetor.teacherincentives.viewmodel.TIClassMembersViewModel
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel

/**
 * An adapter which will create [ClassMemberViewHolder]s for each class member.
 *
 * @param _viewModel the [TIIncentiveViewModel] which owns this adapter.
 * @param _owner The fragment which owns the views of this adapter.
 */
class ClassMemberAdapter(
        private val _viewModel: TIIncentiveViewModel,
        private val _owner: Fragment
) : OwnerRecyclerAdapter<ClassMemberViewHolder>() {
    /**
     * attachToRoot is false because the RecyclerView attaches each cell itself.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ClassMemberViewHolder = LayoutInflater.from(parent.context).inflate(
            R.layout.cell_incentive_class_member,
            parent,
            false
    ).let { ClassMemberViewHolder(it) }

    /**
     * Only read when the list asks for it; nothing in this adapter calls notifyDataSetChanged.
     */
    override fun getItemCount(): Int = _viewModel.classMemberCount

    override fun onBindViewHolder(holder: ClassMemberViewHolder,
                                  position: Int) {
        // The args for this position, passed as `this`, go with the position into getViewModel to
        // get the member's view model.
        _viewModel.getClassMemberViewModelArgs(position).apply {
            holder.bindView(
                    _viewModel.getViewModel(TIClassMembersViewModel::class.java, position, this),
                    _owner
            )
        }
    }
}
