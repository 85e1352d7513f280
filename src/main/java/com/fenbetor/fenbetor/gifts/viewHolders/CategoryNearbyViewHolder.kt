/*
 * Binds a category row that holds a horizontal list fed by the view model and a view-all link that
 * opens another screen with that row's ids. The constructor and init block set up the list once
 * per holder. bindViewModel runs on every bind: it swaps in a new adapter, applies the font to
 * both labels and sets the click handler. The handler turns the view model's companyList into an
 * IntArray of ids and passes it in a Bundle under "nearby_company_ids" to the nearbyFragmentAction
 * navigation action.
 */
package com.fenbetor.fenbetor.gifts.viewHolders

import android.arch.lifecycle.LifecycleOwner
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.decoration.SplitFeaturedItemDecoration
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.gifts.adapters.NearbyFeatureAdapter
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface

class CategoryNearbyViewHolder(itemView: View) : CategoryBaseViewHolder(itemView){

    private val layoutManager : LinearLayoutManager = LinearLayoutManager(itemView.context)
    private val recyclerView : RecyclerView = itemView.findViewById(R.id.categoryNearbyCellRecyclerView)
    /**
     * Runs once per holder, so the layout manager and the one spacing decoration are never added
     * twice when the holder is recycled.
     */
    init {
        recyclerView.layoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.addItemDecoration(SplitFeaturedItemDecoration())
    }

    override fun bindViewModel(viewModel: CategoryViewModelInterface, owner: LifecycleOwner) {
        // A new adapter is built on every bind, so a recycled holder shows only the newly bound
        // view model's items.
        recyclerView.adapter = NearbyFeatureAdapter(viewModel,owner)

        // The font asset is loaded again on every bind.
        val newTypeface = Typeface.createFromAsset(itemView.context?.assets,"Montserrat-Regular.otf")
        val titleTextView = itemView.findViewById<TextView>(R.id.nearby_category_title)
        val viewAllTextView  = itemView.findViewById<TextView>(R.id.nearby_category_view_all)
        titleTextView.typeface = newTypeface
        viewAllTextView.typeface = newTypeface

        // companyList is read when the link is tapped, not at bind time, so the ids match the list
        // as it is then.
        itemView.findViewById<TextView>(R.id.nearby_category_view_all).setOnClickListener {
            // For example, companies with ids 4 and 9 give the array [4, 9]. An empty list gives
            // an empty array.
            presentProfile(viewModel.companyList.map { it.id }.toIntArray(),itemView)
        }
    }

    private fun presentProfile(ids: IntArray, view: View) {
        val args = Bundle()
        args.putIntArray("nearby_company_ids", ids)
        log.d("Current Destination: ${view.findNavController().currentDestination}")
        view.findNavController().navigate(R.id.nearbyFragmentAction,args)
    }
}
