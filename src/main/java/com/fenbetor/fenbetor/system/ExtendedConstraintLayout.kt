/*
 * Lets animations move the layout by a fraction of its own size: the setters multiply the fraction
 * by width or height, so a yFraction of 0.5 on a 400-pixel-tall view sets translationY to 200.
 */
package com.fenbetor.fenbetor.system

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet

class ExtendedConstraintLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)
    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle)

    var yFraction: Float
        get() = if (height == 0) 0f else translationY / height
        set(fraction) {
            translationY = height * fraction
        }

    var xFraction: Float
        get() = if (width == 0) 0f else translationX / width
        set(fraction) {
            translationX = width * fraction
        }
}
