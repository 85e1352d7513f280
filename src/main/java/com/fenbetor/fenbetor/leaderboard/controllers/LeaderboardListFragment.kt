/*
 * Shows a leaderboard as a pinned top row above a scrolling list, both drawn by one pluggable
 * adapter. Assigning adapter renders it at once, and onInitialViewCreation applies it again if it
 * was assigned before the view existed. updateView inflates the adapter's top row into
 * topContainer and gives the same adapter to the RecyclerView, so both parts read the same data.
 */
package com.fenbetor.fenbetor.leaderboard.controllers

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.earning.drive.requireView
import com.fenbetor.fenbetor.system.controllers.ExtendedCycleFragment

import kotlinx.android.synthetic.main.leaderboard_list_fragment.view.*

class LeaderboardListFragment : ExtendedCycleFragment() {

    // Each assignment goes straight to updateView; null empties both the top row and the list.
    var adapter: Adapter<out RecyclerView.ViewHolder>? = null
        set(value) {
            field = value
            updateView(field)
        }

    companion object {
        fun newInstance() = LeaderboardListFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // With no parent to inflate into, the fragment shows no view.
        if (container == null) {
            return null
        }
        return inflater.inflate(R.layout.leaderboard_list_fragment, container, false)
    }

    override fun onInitialViewCreation(view: View) {
        super.onInitialViewCreation(view)

        // Skips binding again when the setter already attached this adapter to the list.
        if (adapter != null && requireView().list.adapter != adapter) {
            updateView(adapter)
        }

        requireView().list.layoutManager = LinearLayoutManager(activity)
    }

    private fun updateView(adapter: Adapter<out RecyclerView.ViewHolder>?) {
        if (adapter == null) {
            requireView().topContainer.removeAllViews()
            requireView().list.adapter = null
        } else if (view != null) {
            // Removes the old top row first so that each adapter change leaves only one.
            requireView().topContainer.removeAllViews()
            requireView().topContainer.addView(adapter.createAndBindTop(requireView().topContainer))
            // The explicit notifyDataSetChanged redraws rows even when the same adapter is
            // assigned again.
            requireView().list.adapter = adapter
            (requireView().list.adapter as Adapter<out RecyclerView.ViewHolder>).notifyDataSetChanged()
        }
    }

    abstract class Adapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
        // Builds the pinned top row; position -1 tells the adapter to bind its top entry
        fun createAndBindTop(parent: ViewGroup): View {
            // Both adapters ignore the view type, so 0 gives the ordinary row layout.
            val holder = createViewHolder(parent, 0)
            bindViewHolder(holder, -1)
            return holder.itemView
        }
    }
}
