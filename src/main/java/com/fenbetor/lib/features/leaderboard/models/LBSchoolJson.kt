/*
 * Serializable school record with a name and a nullable abbreviation.
 */
package com.fenbetor.lib.features.leaderboard.models

import kotlinx.serialization.Serializable

@Serializable
data class LBSchoolJson(
    val name: String,
    val abbrev: String?
)
