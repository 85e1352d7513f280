/*
 * Adds ViewGroup properties that express translation as a fraction of the view's own width or
 * height, plus a clamp for Double values.
 */
package com.fenbetor.fenbetor.extensions

import android.view.ViewGroup

/**  translationY = fraction*height  */
var ViewGroup.yFraction: Float
    get() { return translationY/height }
    set(fraction) { translationY = fraction*height }

/**  translationX = fraction*width  */
var ViewGroup.xFraction: Float
    get() { return translationX/width }
    set(fraction) { translationX = fraction*width }

/**
 * A bound that is left out does not restrict the value; for example, 5.0.clamp(max = 3.0) gives
 * 3.0.
 */
fun Double.clamp(min: Double = -Double.MAX_VALUE, max: Double = Double.MAX_VALUE): Double = Math.min(Math.max(this, min), max)
