/*
 * Exposes the layout's translation as fractions of its own height and width, so it can be shifted
 * by a proportion of its size instead of pixels; both getters return 0 while the matching
 * dimension is still 0.
 */
package com.fenbetor.fenbetor.earnReceipt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 * Simple RelativeLayout that allows for some additional control
 */

class ExtendedRelativeLayout : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context,
            attrs, defStyle)

    /**
     * Setting 0.5 on a 200px-tall layout gives translationY 100; while height is 0 the layout is
     * hidden, and an INVISIBLE layout is shown again on the first set after it has a height.
     */
    var yFraction: Float
        get() = if (this.height == 0) {
            0f
        } else this.translationY / this.height
        set(yFraction) {
            if (height == 0) {
                visibility = View.INVISIBLE
            } else if (visibility == View.INVISIBLE) {
                visibility = View.VISIBLE
            }
            this.translationY = yFraction * this.height
        }

    /**
     * Unlike yFraction, setting this never changes visibility; with width 0 the translation
     * becomes 0.
     */
    var xFraction: Float
        get() = if (width == 0) {
            0f
        } else this.translationX / width
        set(xFraction) {
            this.translationX = xFraction * this.width
        }
}
