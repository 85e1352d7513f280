/*
 * Gives each weekday its own bit, from Saturday in the lowest bit up to Sunday in bit six.
 */
package com.fenbetor.lib.features.teacherincentives.models

private object Masks {
    const val sat = 0b1
    const val fri = 0b10
    const val thu = 0b100
    const val wed = 0b1000
    const val tue = 0b10000
    const val mon = 0b100000
    const val sun = 0b1000000
}
