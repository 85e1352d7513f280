/*
 * Shows one receipt progress row: a title, a progress bar on a 0–100 scale, and a "completed"
 * label with an arrow that appear only when the completion text contains "Completed".
 */
package com.fenbetor.fenbetor.teacherincentives

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.fenbetor.fenbetor.R

class IncentiveReceiptProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        setupView()
    }

    private fun setupView() {
        // Set once when the holder is created, because bindView always scales amounts to percent.
        itemView.findViewById<ProgressBar>(R.id.incentive_receipt_progress).max = 100
    }

    fun bindView(progress: ReceiptProgress) {
        // A case-sensitive substring match, so "Not Completed" also counts as completed.
        val completed = progress.completed.contains("Completed")

        itemView.findViewById<TextView>(R.id.incentive_receipt_progress_complete).visibility = if (completed) {
            View.VISIBLE
        } else {
            // INVISIBLE keeps the label's space, so rows line up whether or not they are complete.
            View.INVISIBLE
        }
        // The text is reset from the string resource on every bind, whatever the state.
        itemView.findViewById<TextView>(R.id.incentive_receipt_progress_complete).text = itemView.resources.getString(R.string.completed)
        itemView.findViewById<ImageView>(R.id.incentive_receipt_progress_complete_arrow).visibility = if (completed) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        itemView.findViewById<TextView>(R.id.incentive_receipt_progress_title).text = progress.title
        // The fraction is scaled and truncated: 0.75 gives 75, and 0.999 gives 99.
        itemView.findViewById<ProgressBar>(R.id.incentive_receipt_progress).progress = (progress.amount * 100).toInt()
    }
}
