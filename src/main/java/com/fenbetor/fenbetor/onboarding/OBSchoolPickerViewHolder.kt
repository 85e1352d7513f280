/*
 * Shows one school row whose name follows its view model. Assigning viewModel stores it and, when
 * it is not null, starts a coroutine on the main dispatcher. That coroutine collects listenName
 * and writes each emitted name into the row's text view. A tap calls selectedAction on whichever
 * view model is assigned at that moment.
 */
package com.fenbetor.fenbetor.onboarding

import android.view.View
import android.widget.TextView
import android.support.v4.content.res.ResourcesCompat
import com.fenbetor.owners.OwnerViewHolder
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.viewModels.OBSchoolVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class OBSchoolPickerViewHolder(itemView: View) : OwnerViewHolder(itemView) {

    var viewModel: OBSchoolVM? = null
        set(value) {
            field = value
            value?.let { bindViewModel(it) }
        }

    init {
        setupView()
    }

    private fun setupView() {
        val fontRegular = ResourcesCompat.getFont(itemView.context, R.font.montserrat_regular)
        itemView.findViewById<TextView>(R.id.school_picker_row_name).typeface = fontRegular
        // The listener reads the property when the tap happens, so it follows later assignments
        // and does nothing while the property is null.
        itemView.setOnClickListener { viewModel?.selectedAction() }
    }

    private fun bindViewModel(viewModel: OBSchoolVM) {
        launch(Dispatchers.Main) {
            // collect suspends until the flow ends, so each assignment keeps its own coroutine
            // running.
            viewModel.listenName().collect { name ->
                itemView.findViewById<TextView>(R.id.school_picker_row_name).text = name
            }
        }
    }
}
