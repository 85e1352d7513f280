/*
 * Stores a ZonedDateTime as UTC text in the yyyy-MM-dd HH:mm:ss form, and reads it back as UTC.
 */
package com.fenbetor.lib.system.sql.adapters

import com.fenbetor.lib.temporal.date.TimeZone
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.squareup.sqldelight.ColumnAdapter

class ZonedDateTimeAdapter : ColumnAdapter<ZonedDateTime, String> {
    override fun decode(databaseValue: String) = ZonedDateTime(databaseValue, "yyyy-MM-dd HH:mm:ss", TimeZone("UTC"))
    /**
     * Converting to UTC first keeps the instant: 14:30:05 at UTC+2 is stored as 12:30:05. The
     * original zone and any fraction of a second are lost.
     */
    override fun encode(value: ZonedDateTime) = value.atZoneSameTimestamp(TimeZone("UTC")).format("yyyy-MM-dd HH:mm:ss")
}
