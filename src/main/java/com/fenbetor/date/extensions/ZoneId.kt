package com.fenbetor.date.extensions

import org.threeten.bp.ZoneId

/** 
 * Get UTC time zone 
 */
val ZoneId.utc: ZoneId
    get() = ZoneId.of("UTC")
