package com.fenbetor.teacherincentives.models

import org.threeten.bp.ZonedDateTime

/**
 * A session that the user did eventually earn rewards through.
 */
interface CompletedEarningSession {
    /**
     * Implementations define which sessions count as completed; this type only exposes their data.
     */
    val id: String
    val start : ZonedDateTime
    val end: ZonedDateTime
    val points: Double
    val schoolId: Int?
    fun requiresProgress(): Boolean
}
