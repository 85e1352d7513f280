/*
 * Binds a fixed row that shows the request-school string in the regular font and, when tapped,
 * sends a SuggestSchoolRoute to NavigationRouter. bindView takes no data, so each bind sets the
 * same text and replaces the click listener.
 */
package com.fenbetor.fenbetor.onboarding

import android.support.v4.content.res.ResourcesCompat
import android.widget.TextView

import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.owners.OwnerViewHolder
import com.fenbetor.fenbetor.R
import com.fenbetor.system.routes.SuggestSchoolRoute

import android.view.View

class OBRequestSchoolViewHolder(itemView: View) : OwnerViewHolder(itemView) {
    fun bindView() {
        val primaryFont = ResourcesCompat.getFont(itemView.context, R.font.montserrat_regular)
        itemView.findViewById<TextView>(R.id.school_picker_row_name).typeface = primaryFont

        itemView.findViewById<TextView>(R.id.school_picker_row_name).text = itemView.context.resources.getString(R.string.request_school)
        itemView.setOnClickListener {
            NavigationRouter.handle(SuggestSchoolRoute())
        }
    }
}
