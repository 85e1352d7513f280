package com.fenbetor.lib.temporal.duration

/**
 * Gets the largest of the given [Duration]s.
 *
 * @throws Exception throws if 0 [Duration]s are passed.
 */
fun max(vararg durations: Duration): Duration {
    // Rejecting the empty case first means the non-null assertion below always holds.
    if (durations.isEmpty()) {
        throw Exception("Must pass in 1 or more durations")
    }
    return durations.max() !!
}
