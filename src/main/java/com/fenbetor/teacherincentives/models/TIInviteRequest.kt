/*
 * Pairs a numeric invite code with name and pic strings; @JsonClass marks it for a Moshi adapter.
 */
package com.fenbetor.teacherincentives.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TIInviteRequest(
    val inviteCode: Int,
    val name: String,
    val pic: String
)
