/*
 * Short module-internal alias for the ThreeTen backport Duration type.
 */
package com.fenbetor.lib.temporal.duration

internal typealias AndroidDuration = org.threeten.bp.Duration
