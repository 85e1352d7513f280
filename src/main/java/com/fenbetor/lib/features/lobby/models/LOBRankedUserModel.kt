/*
 * Pairs a lobby user with an integer rank, which is stored unchecked.
 */
package com.fenbetor.lib.features.lobby.models

data class LOBRankedUserModel(
    val rank: Int,
    val user: LOBUserModel
)
