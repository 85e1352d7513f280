/*
 * Session record holding its type and incentive progress list; Moshi generates its JSON adapter.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TISession(
    val id: String,
    val sessionId: String,
    val type: SessionType,
    val incentivesProgress: List<TIIncentiveProgress>
)
