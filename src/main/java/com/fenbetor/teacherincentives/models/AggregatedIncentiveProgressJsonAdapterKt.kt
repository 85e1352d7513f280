/*
 * Adds a factory on the AggregatedIncentiveProgress companion that returns a new generated adapter
 * for the given Moshi.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

fun AggregatedIncentiveProgress.Companion.jsonAdapter(
    moshi: Moshi
): JsonAdapter<AggregatedIncentiveProgress> {
    return AggregatedIncentiveProgressJsonAdapter(moshi)
}
