/*
 * Lists receipt progress rows for a TIEarningViewModel. Each bind combines the title, amount and
 * completion text at the same index into a ReceiptProgress and hands it to
 * IncentiveReceiptProgressViewHolder.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.fenbetor.R
import com.fenbetor.teacherincentives.viewmodel.TIEarningViewModel

class IncentiveReceiptProgressAdapter(private val viewModel: TIEarningViewModel) : RecyclerView.Adapter<IncentiveReceiptProgressViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncentiveReceiptProgressViewHolder =
            IncentiveReceiptProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_incentive_receipt_progress, parent, false))

    /**
     * The count comes only from progress, while titles and completion texts are read at the same
     * positions.
     */
    override fun getItemCount() = viewModel.progress.size

    override fun onBindViewHolder(holder: IncentiveReceiptProgressViewHolder, position: Int) {
        // A shorter titles or completion list throws here.
        holder.bindView(ReceiptProgress(viewModel.progressTitles[position], viewModel.progress[position], viewModel.progressCompleted[position]))
    }
}
