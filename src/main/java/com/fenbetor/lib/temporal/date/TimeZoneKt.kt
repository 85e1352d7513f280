package com.fenbetor.lib.temporal.date

/**
 * Builds a new UTC zone from its id on every access.
 */
val TimeZone.Companion.utc
    get() = TimeZone("UTC")
