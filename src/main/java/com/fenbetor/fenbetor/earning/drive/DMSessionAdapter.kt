/*
 * Shows a list of drive sessions in a RecyclerView, with one cell for each DMSessionArgs entry.
 * Each view holder sets its fonts once when it is created. On each bind it gets a
 * DMSessionPresenter for its args and binds itself as the DMSessionView. The presenter then pushes
 * formatted strings back through the on...Changed callbacks, which write them into the cell. A
 * click on the cell goes to the current presenter's selectedAction.
 */
package com.fenbetor.fenbetor.earning.drive

import android.graphics.Paint
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenbetor.client.core.drive.models.DMSessionArgs
import com.fenbetor.client.core.drive.presenters.DMSessionPresenter
import com.fenbetor.client.core.drive.views.DMSessionView
import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.system.gps.models.Location
import com.fenbetor.fenbetor.R
import kotlinx.android.synthetic.main.dm_list_cell.view.*

class DMSessionAdapter(private val args: List<DMSessionArgs>): RecyclerView.Adapter<DMSessionAdapter.DMSessionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): DMSessionViewHolder {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dm_list_cell, parent, false)
        return DMSessionViewHolder(view)
    }

    override fun getItemCount(): Int = args.size

    override fun onBindViewHolder(holder: DMSessionViewHolder, position: Int) {
        holder.bindView(args[position])
    }

    class DMSessionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), DMSessionView {
        /**
         * This is null until the first bindView, so a click before then does nothing.
         */
        private var _presenter: DMSessionPresenter? = null

        init {
            // Fonts are loaded once per holder, not once per bind, because holders are reused
            // across many positions.
            val fontLight = ResourcesCompat.getFont(itemView.context, R.font.montserrat_light)
            val fontBold = ResourcesCompat.getFont(itemView.context, R.font.montserrat_bold)
            val fontMedium = ResourcesCompat.getFont(itemView.context, R.font.montserrat_medium)

            itemView.dm_list_distracted_minutes.typeface = fontBold
            itemView.dm_list_undistracted_minutes.typeface = fontBold
            itemView.dm_list_distracted_minutes_description.typeface = fontLight
            itemView.dm_list_undistracted_minutes_description.typeface = fontLight
            itemView.dm_list_points.typeface = fontBold
            itemView.dm_list_points_fail.typeface = fontLight
            itemView.dm_list_points_description.typeface = fontLight
            itemView.dm_list_time.typeface = fontMedium
            itemView.dm_list_location.typeface = fontMedium
            itemView.dm_list_date.typeface = fontMedium


            itemView.setOnClickListener { _presenter?.selectedAction() }
        }

        fun bindView(args: DMSessionArgs) {
            // Unbinding first detaches this holder from the presenter of the item it showed
            // before. Without this, a recycled cell could still receive updates meant for another
            // session.
            unbind()
            _presenter = DMSessionPresenter.get(args)
            _presenter?.bind(this)
        }

        fun unbind() {
            _presenter?.unbind(this)
        }

        override fun onIsSelectedChanged(isSelected: Boolean) {
            itemView.dm_list_container.isSelected = isSelected
        }

        override fun onDistractedMinutesChanged(minutes: String) {
            itemView.dm_list_distracted_minutes.text = minutes
        }

        /**
         * This writes into the same view as onDistractedMinutesChanged, so whichever of the two
         * callbacks fires last sets the text.
         */
        override fun onDistractedMaxChanged(max: String) {
            itemView.dm_list_distracted_minutes.text = max
        }

        override fun onUnDistractedMinutesChanged(minutes: String) {
            itemView.dm_list_undistracted_minutes.text = minutes
        }

        override fun onPointsChanged(points: String) {
            itemView.dm_list_points.text = points
        }

        override fun onAttemptedPointsChanged(points: String) {
            itemView.dm_list_points_fail.text = points
            // Assigning the flags replaces any existing paint flags instead of adding to them, so
            // the text keeps only strike-through.
            itemView.dm_list_points_fail.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        override fun onCityChanged(city: String) {
            itemView.dm_list_location.text = city
        }

        override fun onDateChanged(date: String) {
            itemView.dm_list_date.text = date
        }

        override fun onStartEndChanged(startEndString: String) {
            itemView.dm_list_time.text = startEndString
        }

        /**
         * List cells ignore route coordinates and distraction events; only the summary strings are
         * shown.
         */
        override fun onCoordinatesChanged(coordinates: List<Location>) {}

        override fun onDistractionsChanged(distractions: List<DMDistraction>) {}
    }
}
