package com.fenbetor.fenbetor.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Space between the cells of a horizontal row, and before the first one.
 */
class HorizontalSpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val dp = view.resources.displayMetrics.density
        val first = parent.getChildAdapterPosition(view) == 0
        // The first cell starts 16dp in and later cells sit 8dp after the previous one; no right
        // offset is set.
        outRect.left = ((if (first) 16 else 8) * dp).toInt()
    }
}
