/*
 * Stores a Duration as a Long count of milliseconds and reads it back through the ms extension.
 */
package com.fenbetor.lib.system.sql.adapters

import com.fenbetor.lib.temporal.duration.Duration
import com.fenbetor.lib.temporal.duration.ms
import com.squareup.sqldelight.ColumnAdapter

class DurationAdapter : ColumnAdapter<Duration, Long> {
    override fun decode(databaseValue: Long) = databaseValue.ms
    override fun encode(value: Duration) = value.toMs
}
