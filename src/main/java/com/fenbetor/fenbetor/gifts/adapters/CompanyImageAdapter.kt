/*
 * Backs a RecyclerView of company images from a company profile view model. Only position 0 also
 * receives the logo view model, so the logo overlay appears on the first image alone. An emission
 * on rxImageCount triggers a full notifyDataSetChanged, after which imageCount is read again as
 * the item count.
 */
package com.fenbetor.fenbetor.gifts.adapters

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import com.fenbetor.fenbetor.gifts.viewModels.CompanyProfileViewModelInterface

class CompanyImageAdapter(viewModel: CompanyProfileViewModelInterface, owner: LifecycleOwner)
    : RecyclerView.Adapter<CompanyImageViewHolder>() {

    private val mViewModel: CompanyProfileViewModelInterface
    private val mOwner: LifecycleOwner

    init {
        // init fields
        this.mViewModel = viewModel
        this.mOwner = owner

        // bind view
        bindViewModel()
    }

    // view holder related methods

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.company_image_cell_item,
                parent, false)
        return CompanyImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: CompanyImageViewHolder, position: Int) {
        // Passing null past position 0 matters because holders are recycled: a holder that showed
        // the logo at position 0 hides it when rebound to another position.
        val logoViewModel = if (position == 0) mViewModel.logoViewModel else null
        holder.bindViewModel(mViewModel.getImageViewModelFor(position), mOwner, logoViewModel)
    }

    override fun getItemCount(): Int {
        return mViewModel.imageCount
    }

    // binding methods

    /**
     * bind this adapter with this view model
     */
    private fun bindViewModel() {
        // bind count
        mViewModel.rxImageCount.rx(mOwner).subscribe {
            notifyDataSetChanged()
        }
    }

}
