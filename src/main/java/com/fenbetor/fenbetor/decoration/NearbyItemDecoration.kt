/*
 * Sets spacing for NearbyCompanyViewHolder cells: smallItemSpace above and below, and
 * largeItemSpace on one side, with the side chosen by position parity and flipped for the last
 * item. Other holders are left unchanged.
 */
package com.fenbetor.fenbetor.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenbetor.dimensions.dp
import com.fenbetor.fenbetor.gifts.adapters.NearbyCompanyAdapter

class NearbyItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * largeItemSpace is 4dp and smallItemSpace is 8dp, converted to pixels once.
     */
    private val largeItemSpace = 4.dp.toPx.toInt()
    private val smallItemSpace = 8.dp.toPx.toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State) {
        if (parent.getChildViewHolder(view) is NearbyCompanyAdapter.NearbyCompanyViewHolder) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: return

            // Compares two Booleans. With itemCount 5, position 4 gives true == true and position
            // 1 gives false == false, so both take this branch; position 0 gives false == true and
            // falls to the next.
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
