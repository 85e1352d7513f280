/*
 * Gives each weekday its own bit, from Saturday lowest (1) to Sunday highest (64).
 */
package com.fenbetor.schools.models

private object Masks {
    const val sat = 1
    const val fri = 1 shl 1
    const val thu = 1 shl 2
    const val wed = 1 shl 3
    const val tue = 1 shl 4
    const val mon = 1 shl 5
    const val sun = 1 shl 6
}
