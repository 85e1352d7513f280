/*
 * Extension shorthands that let a number format itself with a given DecimalFormatter.
 */
package com.fenbetor.lib.utilities.text

fun Double.format(formatter: DecimalFormatter): String {
    return formatter.format(this)
}

fun Float.format(formatter: DecimalFormatter): String {
    return formatter.format(this)
}
