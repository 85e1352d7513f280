/*
 * Wraps the model's sort extension as a plain top-level function.
 */
package com.fenbetor.teacherincentives.impl

import com.fenbetor.teacherincentives.models.TIIncentiveProgress
import com.fenbetor.teacherincentives.models.sort

internal fun chGetProgressSort(progress: TIIncentiveProgress) = progress.sort()
