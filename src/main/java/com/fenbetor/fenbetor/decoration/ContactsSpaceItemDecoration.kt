package com.fenbetor.fenbetor.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Space above the first row of the contact list and below every row.
 */
class ContactsSpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val dp = view.resources.displayMetrics.density
        // Only adapter position 0 gets the 8dp top gap; toInt truncates, so 4dp at density 2.625
        // gives 10px.
        val first = parent.getChildAdapterPosition(view) == 0
        if (first) outRect.top = (8 * dp).toInt()
        outRect.bottom = (4 * dp).toInt()
    }
}
