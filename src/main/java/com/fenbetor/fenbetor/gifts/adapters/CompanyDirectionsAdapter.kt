/*
 * Feeds a RecyclerView of branch direction cells from a company profile view model. getItemCount
 * reads branchesCount on demand, and any emission on rxBranchesCount redraws the whole list. Each
 * bound cell gets the contact view model for its position, which is asked to load that position
 * before the holder binds to it.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CompanyProfileViewModelInterface

class CompanyDirectionsAdapter(viewModel: CompanyProfileViewModelInterface, owner: LifecycleOwner)
    : RecyclerView.Adapter<DirectionsViewHolder>() {

    private val mViewModel: CompanyProfileViewModelInterface
    private val mOwner: LifecycleOwner

    init {
        this.mViewModel = viewModel
        this.mOwner = owner

        bindViewModel()
    }

    override fun getItemCount() = mViewModel.branchesCount

    override fun onBindViewHolder(holder: DirectionsViewHolder, position: Int) {
        val contactViewModel = mViewModel.getContactViewModel(position)
        // The load is requested before binding, so the holder subscribes to a view model already
        // asked for this position's contact.
        contactViewModel.loadContact(position)
        holder.bindViewModel(contactViewModel, mOwner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectionsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.company_directions_cell,
                parent, false)
        return DirectionsViewHolder(view, mViewModel)
    }

    private fun bindViewModel() {
        mViewModel.rxBranchesCount.rx(mOwner).subscribe { notifyDataSetChanged() }
    }
}
