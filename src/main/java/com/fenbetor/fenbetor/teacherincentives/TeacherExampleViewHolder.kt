package com.fenbetor.fenbetor.teacherincentives

import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.fenbetor.fenbetor.R

/**
 * One fixed sample reward of [TeacherExampleAdapter].
 */
class TeacherExampleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Fonts are loaded once per holder, not on each bind.
     */
    private val bold = ResourcesCompat.getFont(itemView.context, R.font.montserrat_bold)
    private val regular = ResourcesCompat.getFont(itemView.context, R.font.montserrat_regular)

    /**
     * Every field is set on each bind, so a reused holder never shows the previous example's text.
     */
    fun bindView(example: TeacherExample) {
        itemView.findViewById<TextView>(R.id.teacher_example_title).apply {
            typeface = bold
            text = example.title
        }
        itemView.findViewById<TextView>(R.id.teacher_example_description).apply {
            typeface = regular
            text = example.description
        }
        itemView.findViewById<TextView>(R.id.teacher_example_time).apply {
            typeface = bold
            text = example.time
        }
        itemView.findViewById<TextView>(R.id.teacher_example_campus).apply {
            typeface = regular
            text = example.campus
        }
    }
}
