/*
 * Shows a list with one row per school bundle, followed by one extra trailing row for requesting a
 * school. The count is the bundle count plus one, and only the position equal to that bundle count
 * gets the request type. onCreateViewHolder turns each type into its holder class.
 * onBindViewHolder then gives a school holder a view model built from the bundle at the same
 * index, or tells the request holder to bind itself. With 3 bundles there are 4 rows: positions 0
 * to 2 are schools and position 3 is the request entry; an empty list shows only the request row.
 */
package com.fenbetor.fenbetor.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenbetor.owners.OwnerRecyclerAdapter
import com.fenbetor.owners.OwnerViewHolder
import com.fenbetor.owners.getViewModel
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.viewModels.OBSchoolVM

class OBSchoolPickerAdapter(
    private val schoolArgs: List<Bundle>
) : OwnerRecyclerAdapter<OwnerViewHolder>() {

    /**
     * The values returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object ViewTypes {
        const val school = 0
        const val requestSchool = 1
    }

    // The row after the last school is the request-school entry.
    override fun getItemViewType(position: Int): Int {
        return if (position == schoolArgs.size) {
            requestSchool
        } else {
           school
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OwnerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than requestSchool falls through to a school holder.
        return when (viewType) {
            requestSchool -> {
                val view =
                    inflater.inflate(R.layout.ob_school_picker_view_holder, parent, false)
                OBRequestSchoolViewHolder(view)
            }
            else -> {
                val view =
                    inflater.inflate(R.layout.ob_school_picker_view_holder, parent, false)
                OBSchoolPickerViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return schoolArgs.count() + 1
    }

    override fun onBindViewHolder(viewHolder: OwnerViewHolder, index: Int) {
        // This chooses by holder class, not by view type. schoolArgs[index] stays in bounds
        // because only positions below schoolArgs.size get a school holder.
        when (viewHolder) {
            is OBSchoolPickerViewHolder -> {
                viewHolder.viewModel =
                        getViewModel(
                            index,
                            OBSchoolVM::class.java,
                            args = schoolArgs[index]
                        )
            }
            is OBRequestSchoolViewHolder -> {
                viewHolder.bindView()
            }
        }
    }
}
