package com.fenbetor.fenbetor.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Space around the wide cells of a horizontal featured row.
 */
class SplitFeaturedItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val dp = view.resources.displayMetrics.density
        val first = parent.getChildAdapterPosition(view) == 0
        // Cells sit 12dp apart (6dp right plus 6dp left); the first starts 16dp in and the last
        // keeps 6dp after it.
        outRect.left = ((if (first) 16 else 6) * dp).toInt()
        outRect.right = (6 * dp).toInt()
    }
}
