/*
 * Reads or moves a view by its midpoint: x plus half width, y plus half height.
 */
package com.fenbetor.fenbetor.extensions

import android.view.View

var View.centerY: Float
    get() = y + height / 2f
    set(value) {
        y = value - height / 2f
    }

var View.centerX: Float
    get() = x + width / 2f
    set(value) {
        x = value - width / 2f
    }
