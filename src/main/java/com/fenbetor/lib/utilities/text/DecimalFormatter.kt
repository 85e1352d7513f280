/*
 * Wraps one java.text DecimalFormat, so digit limits set through the properties apply to every
 * later format call on the same instance.
 */
package com.fenbetor.lib.utilities.text

import java.text.DecimalFormat

class DecimalFormatter {
    /**
     * Built with the default locale's pattern and symbols, and owned by this instance alone.
     */
    private val _rawFormatter = DecimalFormat()

    var maximumFractionDigits: Int
        get() = _rawFormatter.maximumFractionDigits
        set(value) { _rawFormatter.maximumFractionDigits = value }

    var minimumFractionDigits: Int
        get() = _rawFormatter.minimumFractionDigits
        set(value) { _rawFormatter.minimumFractionDigits = value }

    var maximumIntegerDigits: Int
        get() = _rawFormatter.maximumIntegerDigits
        set(value) { _rawFormatter.maximumIntegerDigits = value }

    var minimumIntegerDigits: Int
        get() = _rawFormatter.minimumIntegerDigits
        set(value) { _rawFormatter.minimumIntegerDigits = value }

    /**
     * A Float is widened to double first, so 0.1f may show extra digits when maximumFractionDigits
     * is set high.
     */
    fun format(number: Float): String {
        return _rawFormatter.format(number)
    }

    fun format(number: Double): String {
        return _rawFormatter.format(number)
    }
}
