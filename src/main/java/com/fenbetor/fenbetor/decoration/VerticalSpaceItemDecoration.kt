package com.fenbetor.fenbetor.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Space below every row of a vertical list.
 */
class VerticalSpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val dp = view.resources.displayMetrics.density
        val first = parent.getChildAdapterPosition(view) == 0
        // The last row gets the 12dp too; at density 3 that is 36px.
        outRect.bottom = (12 * dp).toInt()
    }
}
