/*
 * Gives TIIncentiveProgress a companion factory returning a new adapter bound to the given Moshi.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

fun TIIncentiveProgress.Companion.jsonAdapter(
    moshi: Moshi
): JsonAdapter<TIIncentiveProgress> = TIIncentiveProgressJsonAdapter(moshi)
