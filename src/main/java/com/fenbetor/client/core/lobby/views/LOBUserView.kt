/*
 * Callbacks pushing a user's name, optional picture, points and rank as strings.
 */
package com.fenbetor.client.core.lobby.views

interface LOBUserView {
    fun onNameChanged(name: String)
    fun onPicChanged(pic: String?)
    fun onPointsChanged(points: String)
    fun onRankChanged(rank: String)
}
