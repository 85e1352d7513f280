/*
 * Mutable per-unit fields that Duration.from's block fills in, defaulting to zero.
 */
package com.fenbetor.lib.temporal.duration

class DurationBuilder {
    var days = 0L
    var hours = 0L
    var minutes = 0L
    var seconds = 0L
    var ms = 0L

    companion object {}
}
