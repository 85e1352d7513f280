package com.fenbetor.lib.features.teacherincentives.repo.impl

import com.fenbetor.lib.features.teacherincentives.models.TIIncentive
import com.fenbetor.lib.features.teacherincentives.models.TIIncentiveProgress
import com.fenbetor.lib.temporal.date.TimeZone

/**
 * Visible within the module, so PPTIRepository can sort with it. Being a data class, two
 * instances are equal only when incentive, time zone and progress are all equal.
 */
internal data class TIIncentiveComparingData(
        val incentive: TIIncentive,
        val timeZone: TimeZone,
        val progress: TIIncentiveProgress
)
