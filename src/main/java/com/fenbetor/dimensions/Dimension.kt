/*
 * Represents one length in dp, px and sp at once, and can only be built through companion
 * factories that convert from a single known unit. Pixels are dp times density or sp times
 * scaledDensity, and the other two units divide px back. Double and Float keep fractions, while
 * Int and Long results are truncated toward zero after the floating-point math.
 */
package com.fenbetor.dimensions

import android.app.Application
import android.util.DisplayMetrics
import com.fenbetor.di.ApplicationComponentInjected

class Dimension<V> private constructor(
        val toDp: V,
        val toPx: V,
        val toSp: V
) {

    companion object: ApplicationComponentInjected {
        private val application: Application
            get() = applicationComponent.application

        /**
         * This is read once when the companion initializes, so the application component must be
         * ready before the first conversion.
         */
        private val metrics: DisplayMetrics = application.resources.displayMetrics

        fun fromPx(px: Double) = Dimension(px / metrics.density, px, px / metrics.scaledDensity)
        fun fromDp(dp: Double) = (metrics.density * dp).let { Dimension(dp, it, it / metrics.scaledDensity) }
        fun fromSp(sp: Double) = (metrics.scaledDensity * sp).let { Dimension(it / metrics.density, it, sp) }

        fun fromPx(px: Float) = Dimension(px / metrics.density, px, px / metrics.scaledDensity)
        fun fromDp(dp: Float) = (metrics.density * dp).let { Dimension(dp, it, it / metrics.scaledDensity) }
        fun fromSp(sp: Float) = (metrics.scaledDensity * sp).let { Dimension(it / metrics.density, it, sp) }

        fun fromPx(px: Int) = Dimension((px / metrics.density).toInt(), px, (px / metrics.scaledDensity).toInt())
        /**
         * For example, dp 3 at density 2.625 gives px 7.875, which is stored as 7.
         */
        fun fromDp(dp: Int) = (dp * metrics.density).let { Dimension(dp, it.toInt(), (it / metrics.scaledDensity).toInt()) }
        fun fromSp(sp: Int) = (sp * metrics.scaledDensity).let { Dimension((it / metrics.density).toInt(), it.toInt(), sp) }

        fun fromPx(px: Long) = Dimension((px / metrics.density).toLong(), px, (px / metrics.scaledDensity).toLong())
        fun fromDp(dp: Long) = (dp * metrics.density).let { Dimension(dp, it.toLong(), (it / metrics.scaledDensity).toLong()) }
        fun fromSp(sp: Long) = (sp * metrics.scaledDensity).let { Dimension((it / metrics.density).toLong(), it.toLong(), sp) }
    }
}
