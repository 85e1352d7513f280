/*
 * Declares a school lobby keyed by a school id and an on- or off-campus flag: joining it, leaving
 * it, and channels streaming its head count and users.
 */
package com.fenbetor.lib.features.lobby.repo

import com.fenbetor.lib.features.lobby.models.LOBUserModel
import kotlinx.coroutines.channels.ReceiveChannel

interface LOBRepository {

    suspend fun postLobby(schoolId: Int, onCampus: Boolean, userInfo: LOBUserModel)

    suspend fun removeLobby(schoolId: Int, onCampus: Boolean)

    fun listenLobbyCount(schoolId: Int, onCampus: Boolean): ReceiveChannel<Int>

    fun listenLobbyUsers(schoolId: Int, onCampus: Boolean): ReceiveChannel<List<LOBUserModel>>
}
