/*
 * Spaces SearchResultsImageViewHolder cells in a RecyclerView: smallItemSpace above, below and on
 * one side, and largeItemSpace on the other. The side is set by position parity and swapped for
 * the last item; other holders keep their offsets.
 */
package com.fenbetor.fenbetor.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenbetor.dimensions.dp
import com.fenbetor.fenbetor.search.SearchResultsImageViewHolder

class SearchItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Here largeItemSpace is 14dp, twice smallItemSpace at 7dp, and both are truncated to whole
     * pixels at construction.
     */
    private val largeItemSpace = 14.dp.toPx.toInt()
    private val smallItemSpace = 7.dp.toPx.toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State) {
        if (parent.getChildViewHolder(view) is SearchResultsImageViewHolder) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: return

            // With itemCount 4, last position 3 is odd, so it falls to the else branch with
            // largeItemSpace on the right.
            if (position == itemCount - 1 == (position % 2 == 0)) {
                // even last item, or odd item that is not last
                outRect.top = smallItemSpace
                outRect.bottom = smallItemSpace
                outRect.left = largeItemSpace
                outRect.right = smallItemSpace
            } else if (position == itemCount - 1 == (position % 2 != 0)) {
                // odd last item, or even item that is not last
                outRect.top = smallItemSpace
                outRect.bottom = smallItemSpace
                outRect.left = smallItemSpace
                outRect.right = largeItemSpace
            }
        }
    }
}
