/*
 * Single-bit weekday flags, Saturday at bit 0 up to Sunday at bit 6, meant to be or-ed into masks.
 */
package com.fenbetor.teacherincentives.models

internal object Masks {

    const val sat = 1 shl 0
    const val fri = 1 shl 1
    const val thu = 1 shl 2
    const val wed = 1 shl 3
    const val tue = 1 shl 4
    const val mon = 1 shl 5
    const val sun = 1 shl 6
}
