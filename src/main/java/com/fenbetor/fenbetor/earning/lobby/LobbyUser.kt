/*
 * Value type for a lobby user's name, points and rank.
 */
package com.fenbetor.fenbetor.earning.lobby

public data class LobbyUser(
        val name: String,
        val points: Int,
        val rank: Long
)
