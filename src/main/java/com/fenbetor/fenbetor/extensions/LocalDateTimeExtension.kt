/*
 * Adds milliseconds by converting to an epoch instant in the system default zone and back, so that
 * zone's offset changes apply.
 */
package com.fenbetor.fenbetor.extensions

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

fun LocalDateTime.plusMilli(milli: Long): LocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli((atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())+milli),ZoneId.systemDefault())
