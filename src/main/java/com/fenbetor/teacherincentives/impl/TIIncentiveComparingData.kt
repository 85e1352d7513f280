/*
 * Bundles an incentive, its progress and a time zone into one value that SortComparator can
 * compare.
 */
package com.fenbetor.teacherincentives.impl

import com.fenbetor.teacherincentives.models.TIIncentive
import com.fenbetor.teacherincentives.models.TIIncentiveProgress

import org.threeten.bp.ZoneId

internal data class TIIncentiveComparingData(
    val incentive: TIIncentive,
    val timeZone: ZoneId,
    val progress: TIIncentiveProgress
)
