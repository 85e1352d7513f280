/*
 * Shows the cards of a BizCardsListViewModel in a RecyclerView. The row count comes from its cards
 * list, and each row is bound to the view model it returns for that position. Any emission of
 * rxCards, observed through the owner, triggers a full redraw.
 */
package com.fenbetor.fenbetor.bizcards

import android.arch.lifecycle.LifecycleOwner
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.rx
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class BizCardAdapter(viewModel: BizCardsListViewModel, owner: LifecycleOwner): RecyclerView.Adapter<BizCardViewHolder>()
{
    private val _viewModel = viewModel
    private val mOwner = owner
    /**
     * Collects the rxCards subscription made in bindView.
     */
    private val mDisposeBag = CompositeDisposable()

    init
    {
        bindView()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BizCardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.biz_card_layout, parent, false)

        return BizCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: BizCardViewHolder, position: Int) {
        // Position indexes cards, so the count from getItemCount must match the list this lookup
        // reads.
        val viewModel = _viewModel.getBizCardViewModelFor(position)
        holder.bindViewModel(viewModel, mOwner, _viewModel)
    }

    override fun getItemCount(): Int {
        return _viewModel.cards.size
    }

    private fun bindView()
    {
        _viewModel
            .rxCards
            .rx(mOwner)
            .subscribe {
                // The emitted value is ignored: each emission rebinds every row, so cards must
                // already hold the new list.
                notifyDataSetChanged()
            }
            .addTo(mDisposeBag)
    }
}
