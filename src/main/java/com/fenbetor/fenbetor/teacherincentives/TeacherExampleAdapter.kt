/*
 * Feeds a RecyclerView a fixed, hard-coded list of sample teacher rewards, one ti_example_cell per
 * entry. Each cell is filled by handing its TeacherExample to TeacherExampleViewHolder.bindView.
 */
package com.fenbetor.fenbetor.teacherincentives

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenbetor.fenbetor.R

class TeacherExampleAdapter : RecyclerView.Adapter<TeacherExampleViewHolder>() {
    /**
     * A fixed list with no setter, so the item count is always 4 and the order never changes.
     */
    private val examples = listOf<TeacherExample>(
            TeacherExample("Ukulele Song","Second Period Spanish","10 Hours","ON CAMPUS"),
            TeacherExample("Assignment Redo","Biology II","50 Hours","ON CAMPUS"),
            TeacherExample("Drop your lowest quiz score","First period Chemistry","40 Hours","ON CAMPUS"),
            TeacherExample("Class DJ", "Mrs Fennimores Students", "20 Hours", "ON CAMPUS")
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeacherExampleViewHolder {
        // attachToRoot is false because the RecyclerView attaches the cell itself.
        return TeacherExampleViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.ti_example_cell,parent,false))
    }

    override fun getItemCount(): Int  = examples.size

    /**
     * The position always falls between 0 and 3 because getItemCount bounds it.
     */
    override fun onBindViewHolder(holder: TeacherExampleViewHolder, position: Int) {
        holder.bindView(examples.get(position))
    }
}
