package com.fenbetor.fenbetor.teacherincentives

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import com.fenbetor.fenbetor.R

/**
 * A simple holder for creating the "Day of Weekish" (e.g "Tues" or "Thu") and the time representing
 * a scheduled class. Optionally this will display the day in the accent color if the slot is
 * marked as today.
 */
class ClassScheduleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    private val defaultDayColors: ColorStateList = itemView.findViewById<TextView>(
            R.id.class_schedule_slot_day_text).textColors
    /**
     * Fonts are set once, when the holder is created, not on every bind.
     */
    init {
        setupFonts()
    }

    private fun setupFonts() {
        // Set fonts
        val montserratRegular =
                ResourcesCompat.getFont(itemView.context, R.font.montserrat_regular)

        itemView.findViewById<TextView>(
                R.id.class_schedule_slot_day_text).typeface = montserratRegular
        itemView.findViewById<TextView>(
                R.id.class_schedule_slot_time_text).typeface = montserratRegular
    }

    fun bind(day: String, time: String, today: Boolean) {
        // Only the slot marked today changes the day color. Other slots get the day text's
        // original color back.
        if (today) {
            // With null resources the color step is skipped and the text is still set.
            itemView.resources?.getColor(R.color.accent)?.apply {
                itemView.findViewById<TextView>(
                        R.id.class_schedule_slot_day_text).setTextColor(this)
            }
        } else {
            itemView.findViewById<TextView>(
                    R.id.class_schedule_slot_day_text).setTextColor(defaultDayColors)
        }

        itemView.findViewById<TextView>(R.id.class_schedule_slot_day_text).text = day
        itemView.findViewById<TextView>(R.id.class_schedule_slot_time_text).text = time
    }
}
