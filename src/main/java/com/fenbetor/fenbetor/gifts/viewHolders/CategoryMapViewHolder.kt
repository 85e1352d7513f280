/*
 * Turns a category row into a tap target that navigates through nearbyMapFragmentAction with the
 * category's company ids. Each bind replaces the click listener so it captures the current view
 * model, then styles the icon text with a bold font loaded once per holder.
 */
package com.fenbetor.fenbetor.gifts.viewHolders

import android.arch.lifecycle.LifecycleOwner
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.gifts.viewModels.CategoryViewModelInterface

class CategoryMapViewHolder(itemView: View) : CategoryBaseViewHolder(itemView) {
    private val bold: Typeface? = ResourcesCompat.getFont(itemView.context, R.font.montserrat_bold)

    override fun bindViewModel(viewModel: CategoryViewModelInterface, owner: LifecycleOwner) {
        itemView.setOnClickListener {
            itemView.context.buttonFeedback()
            // Company ids are collected at tap time, so a category whose companies have ids 3 and
            // 8 sends the array [3, 8].
            presentMap(viewModel.companyList.map { it.id }.toIntArray())
        }
        itemView.findViewById<TextView>(R.id.category_map_icon_text).typeface = bold
    }

    private fun presentMap(companyIds: IntArray) {
        val args = Bundle().also {
            it.putIntArray("nearby_map_company_ids", companyIds)
        }
        itemView.findNavController().navigate(R.id.nearbyMapFragmentAction, args)
    }
}
