/*
 * Click listener that hides a bottom sheet by setting its behavior to STATE_HIDDEN rather than
 * collapsing it.
 */
package com.fenbetor.fenbetor.earning

import android.support.design.widget.BottomSheetBehavior
import android.view.View

class ReceiptSheetCollapser(private val behavior: BottomSheetBehavior<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
