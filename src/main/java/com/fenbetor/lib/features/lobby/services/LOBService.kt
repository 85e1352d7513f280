package com.fenbetor.lib.features.lobby.services

import com.fenbetor.lib.features.lobby.models.LOBRankedUserModel
import com.fenbetor.lib.features.lobby.models.LOBStatus
import com.fenbetor.lib.features.lobby.models.LOBUserModel
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Service which handles the lobby
 */
interface LOBService {
    /**
     * Returns a channel with live updates to the lobby user model
     * @param id id of the user to listen to the ranked lobby user model of
     * @return the channel with live updates to [LOBRankedUserModel]
     */
    fun listenUser(id: Int): ReceiveChannel<LOBRankedUserModel?>

    /**
     * Returns the current lobby user model
     * @param id id of the user to get the lobby user model of
     * @return the [LOBRankedUserModel]
     */
    suspend fun getUser(id: Int): LOBRankedUserModel?

    /**
     * Returns a channel with live updates to the lobby users list
     * @return the channel with live updates to [List]<[LOBUserModel]>
     */
    fun listenUsers(): ReceiveChannel<List<LOBUserModel>>

    /**
     * Returns the current lobby users list
     * @return the [List]<[LOBUserModel]>
     */
    suspend fun getUsers(): List<LOBUserModel>?

    /**
     * Returns a channel with live updates to the number of users in the lobby
     * @return the [ReceiveChannel]<[Int]>
     */
    fun listenCount(): ReceiveChannel<Int>

    /**
     * Returns the number of users in the lobby
     * @return the [Int]
     */
    suspend fun getCount(): Int?

    /**
     * Returns a channel with live updates to the lobby status
     * @return the [ReceiveChannel]<[LOBStatus]>
     */
    fun listenStatus(): ReceiveChannel<LOBStatus>

    /**
     * Returns the lobby status
     * @return the [LOBStatus]
     */
    suspend fun getStatus(): LOBStatus?

    /**
     * Starts updating from the lobby
     */
    fun start()

    /**
     * Stops updating from the lobby
     */
    fun stop()

    /**
     * Marks the user as inactive
     */
    fun userInactive()

    /**
     * Marks the user as active
     */
    fun userActive()
}
