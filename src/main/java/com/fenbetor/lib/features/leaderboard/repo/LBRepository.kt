/*
 * Defines leaderboard access for friends, all users and one school, plus contact syncing and the
 * stored time-interval choice. The board and rank calls return rows for an interval, and the
 * single-user calls look one entry up by id.
 */
package com.fenbetor.lib.features.leaderboard.repo

import com.fenbetor.lib.features.contacts.models.ContactModel
import com.fenbetor.lib.features.contacts.models.SyncedContactModel
import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval
import com.fenbetor.lib.features.leaderboard.models.LBUserModel
import kotlinx.coroutines.channels.ReceiveChannel

interface LBRepository {
    suspend fun getFriendsUsers(timeInterval: LBTimeInterval): List<LBUserModel>
    suspend fun getFriendsUser(id: String, interval: LBTimeInterval): LBUserModel?
    suspend fun getAllUsers(timeInterval: LBTimeInterval): List<LBUserModel>
    suspend fun getAllUsersUser(id: String, interval: LBTimeInterval): LBUserModel?
    suspend fun getAllUsersRank(timeInterval: LBTimeInterval): LBUserModel?
    suspend fun getMySchoolUsers(timeInterval: LBTimeInterval, schoolId: Int): List<LBUserModel>
    suspend fun getMySchoolUser(id: String, interval: LBTimeInterval): LBUserModel?
    suspend fun getMySchoolRank(timeInterval: LBTimeInterval, schoolId: Int): LBUserModel?

    suspend fun syncContacts(contacts: List<ContactModel>): List<SyncedContactModel>

    suspend fun setInterval(interval: LBTimeInterval)
    suspend fun getInterval(): LBTimeInterval

    /**
     * Returns a channel of interval values, unlike getInterval, which reads the current value
     * once.
     */
    fun listenInterval(): ReceiveChannel<LBTimeInterval>
}
