/*
 * Backs a RecyclerView with one cell per entry in the store profile view model's companies list.
 * getItemCount reads companies.size directly, and every emission on rxCompanies triggers
 * notifyDataSetChanged, so the list must already be updated when the stream emits. Each bound
 * holder receives the profile view model for its position together with the lifecycle owner.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.StoreProfileViewModelInterface

/**
 * implements adapter for holding the company profiles
 */
class CompanyProfileAdapter(viewModel: StoreProfileViewModelInterface, owner: LifecycleOwner)
    : RecyclerView.Adapter<CompanyProfileViewHolder>() {

    private val _tag = "CompanyProfileAdapter"
    private val mViewModel: StoreProfileViewModelInterface
    private val mOwner: LifecycleOwner

    init {
        // init fields
        this.mViewModel = viewModel
        this.mOwner = owner

        // bind view
        bindView()
    }

    // view holder related methods

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyProfileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.company_profile_cell_layout,
                parent, false)
        return CompanyProfileViewHolder(view)
    }

    override fun onBindViewHolder(holder: CompanyProfileViewHolder, position: Int) {
        // bind view holder with company profile view model
        holder.bindViewModel(mViewModel.getProfileViewModelFor(position), mOwner)
    }

    override fun getItemCount(): Int {
        return mViewModel.companies.size
    }

    // binding methods

    /**
     * bind view and listen for the updates
     */
    private fun bindView() {
        mViewModel.rxCompanies.rx(mOwner).subscribe({
            notifyDataSetChanged()
        }, {
            // Errors are only logged. Because an Rx error ends the stream, this subscription sends
            // no further refreshes after one, and the adapter keeps whatever companies.size
            // reports.
            Log.e(_tag, "Error found while updating company count ${it.message}")
        })
    }

}
