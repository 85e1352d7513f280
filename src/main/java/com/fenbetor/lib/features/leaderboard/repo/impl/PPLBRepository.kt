/*
 * Implements the leaderboard repository over HTTP and caches results in conflated broadcast
 * channels, so later lookups can read the latest value. Global and school boards and ranks are
 * fetched on demand and published to _users and _ranks, and the single-user lookups search those
 * lists by id. Friends boards are never fetched directly: syncContacts posts the contacts, and
 * generateFriends ranks the returned friends three ways and fills _friends, which getFriendsUsers
 * waits on. The chosen interval is kept in settings.
 */
package com.fenbetor.lib.features.leaderboard.repo.impl

import com.fenbetor.lib.features.contacts.models.ContactModel
import com.fenbetor.lib.features.contacts.models.ContactSyncBatch
import com.fenbetor.lib.features.contacts.models.ContactSyncMeta
import com.fenbetor.lib.features.contacts.models.ContactSyncRequest
import com.fenbetor.lib.features.contacts.models.SyncedContactModel
import com.fenbetor.lib.features.contacts.models.dailyMinutesOffPhone
import com.fenbetor.lib.features.contacts.models.minutesOffPhone
import com.fenbetor.lib.features.contacts.models.weeklyMinutesOffPhone
import com.fenbetor.lib.features.leaderboard.models.LBRankJson
import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval
import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval.ALL_TIME
import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval.DAILY
import com.fenbetor.lib.features.leaderboard.models.LBTimeInterval.WEEKLY
import com.fenbetor.lib.features.leaderboard.models.LBUserJson
import com.fenbetor.lib.features.leaderboard.models.LBUserModel
import com.fenbetor.lib.features.leaderboard.repo.LBRepository
import com.fenbetor.lib.system.http.HttpManager
import com.fenbetor.lib.system.http.MetaServerResponseSerializer
import com.fenbetor.lib.system.http.request
import com.fenbetor.lib.system.settings.SettingsManager
import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher

import io.ktor.client.features.BadResponseStatusException
import io.ktor.client.response.readText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.list

/**
 * Handles all network and caching capabilities related to Leaderboard
 */
class PPLBRepository constructor(
    private val userInfo: UserInfo,
    private val httpManager: HttpManager
): LBRepository
{
    // Holds one channel each for DAILY, WEEKLY and ALL_TIME, and each keeps only its newest list.
    // Only generateFriends writes to them.
    private val _friends = mapOf<LBTimeInterval, ConflatedBroadcastChannel<List<LBUserModel>>>(
        DAILY to ConflatedBroadcastChannel(),
        WEEKLY to ConflatedBroadcastChannel(),
        ALL_TIME to ConflatedBroadcastChannel()
    )
    private val _ranks = mapOf(
        Keys.allUsers to ConflatedBroadcastChannel<LBUserModel>(),
        Keys.mySchool to ConflatedBroadcastChannel<LBUserModel>()
    )
    // Keeps the latest ranked list per board, so the id lookups return null until the matching
    // fetch has run once.
    private val _users = mapOf(
        Keys.allUsers to ConflatedBroadcastChannel<List<LBUserModel>>(),
        Keys.mySchool to ConflatedBroadcastChannel<List<LBUserModel>>()
    )

    // Read on each access, so every request uses httpManager's current client.
    private val client get() = httpManager.client
    private val settings get() = SettingsManager.settings

    override suspend fun syncContacts(contacts: List<ContactModel>): List<SyncedContactModel> {
        // Reduces numbers to digits, keeps only 10-digit ones and drops repeats, keeping the first
        // contact per number. Names are later matched against this list by authPhone.
        val validatedContacts = contacts
            .map { it.copy(number = it.number.stripNumber()) }
            .filter { it.number.length == 10 }
            .distinctBy { it.number }

        val requests = ContactSyncBatch
            .from(validatedContacts)
            .requests(false)

        try {
            // Posts all batches concurrently on the background dispatcher. awaitAll rethrows the
            // first failure, so one failed batch discards every result and ends in the catch.
            val responses = requests.map { syncRequest ->
                GlobalScope.async(Dispatchers.backgroundDispatcher) {
                    request(
                        client = client,
                        requestConfig = {
                            url.path("v2/appusers/contacts")
                            method = HttpMethod.Post
                            body = TextContent(
                                Json.nonstrict.stringify(ContactSyncRequest.serializer(), syncRequest),
                                ContentType.Application.Json
                            )
                        },
                        responseSerializer = MetaServerResponseSerializer(
                            dataSerializer = SyncedContactModel.serializer().list,
                            metaSerializer = ContactSyncMeta.serializer()
                        )
                    )
                }
            }.awaitAll()

            // Concatenates the data of successful responses only. The !! throws on a null value,
            // and that throw is also caught below.
            val friends = responses
                .filter { it.success }
                .flatMap { it.value!! }

            // Must run before returning so callers waiting in getFriendsUsers are released. A
            // friend without a matching contact makes the name lookup throw, and the sync then
            // returns an empty list.
            generateFriends(friends, validatedContacts)

            return friends
        } catch (e: Throwable) {
            // Only bad-status errors log their body. Every failure falls through to the empty
            // result.
            if (e is BadResponseStatusException) {
                println(e.response.readText())
            }
        }
        return emptyList()
    }

    // Publishes the rank to the global rank channel only after the request succeeds.
    override suspend fun getAllUsersRank(timeInterval: LBTimeInterval): LBUserModel {
        val rank = request(
            client = client,
            requestConfig = {
                url.encodedPath = "/leaderboard/global/${timeInterval.value}/rank"
                method = HttpMethod.Get
            },
            responseSerializer = LBRankJson.serializer()
        )
            .toLBUserModel(userInfo)
        _ranks.getValue(Keys.allUsers).send(rank)
        return rank
    }

    override suspend fun getAllUsers(timeInterval: LBTimeInterval): List<LBUserModel> {
        // Rank is position plus one in the server's order, so a failed request leaves the previous
        // cached list in place.
        val users = request(
            client = client,
            requestConfig = {
                url.encodedPath = "/leaderboard/global/${timeInterval.value}"
                method = HttpMethod.Get
            },
            responseSerializer = LBUserJson.serializer().list
        ).mapIndexed { index, user -> user.toLBUserModel(index, userInfo) }
        _users.getValue(Keys.allUsers).send(users)
        return users
    }

    override suspend fun getAllUsersUser(id: String, interval: LBTimeInterval): LBUserModel? {
        // Uses the last list from either global fetch, whatever interval was requested. null is
        // returned when no entry has this id or when nothing has been cached yet.
        return _users[Keys.allUsers]?.valueOrNull?.firstOrNull { it.id == id }
    }

    override suspend fun getMySchoolRank(timeInterval: LBTimeInterval, schoolId: Int): LBUserModel {
        val rank = request(
            client = client,
            requestConfig = {
                url.encodedPath = "/leaderboard/local/school/${schoolId}/${timeInterval.value}/rank"
                method = HttpMethod.Get
            },
            responseSerializer = LBRankJson.serializer()
        ).toLBUserModel(userInfo)
        _ranks.getValue(Keys.mySchool).send(rank)
        return rank
    }

    // Works like getAllUsers but for the school. The cached list does not record which school or
    // interval it came from.
    override suspend fun getMySchoolUsers(timeInterval: LBTimeInterval, schoolId: Int): List<LBUserModel> {
        val users = request(
            client = client,
            requestConfig = {
                url.encodedPath = "/leaderboard/local/school/${schoolId}/${timeInterval.value}"
                method = HttpMethod.Get
            },
            responseSerializer = LBUserJson.serializer().list
        ).mapIndexed { index, user -> user.toLBUserModel(index, userInfo) }
        _users.getValue(Keys.mySchool).send(users)
        return users
    }

    override suspend fun getMySchoolUser(id: String, interval: LBTimeInterval): LBUserModel? {
        // Like the global lookup, this ignores interval and returns null when the id is absent from
        // the cached school list.
        return _users[Keys.mySchool]?.valueOrNull?.firstOrNull { it.id == id }
    }

    // Suspends until this interval's list exists, which happens only after a successful
    // syncContacts. Once the list exists, a new subscription receives the latest value at once.
    override suspend fun getFriendsUsers(timeInterval: LBTimeInterval): List<LBUserModel> {
        return _friends.getValue(timeInterval).openSubscription().receive()
    }

    override suspend fun getFriendsUser(id: String, interval: LBTimeInterval): LBUserModel? {
        // Reads the cached friends list for the given interval without waiting. If the list is
        // cached but lacks the id, null is returned.
        return _friends[interval]?.valueOrNull?.firstOrNull { it.id == id }
    }

    // Defaults to "daily" when nothing is stored, which matches the DAILY fallback in
    // listenInterval.
    override suspend fun getInterval(): LBTimeInterval {
        return settings
            .getString(Keys.interval)
            .let { LBTimeInterval.fromValue(it ?: "daily") }
    }

    override fun listenInterval(): ReceiveChannel<LBTimeInterval> {
        return settings
            .listenString(Keys.interval)
            .map { if (it == null) DAILY else LBTimeInterval.fromValue(it) }
    }

    // Stores the value string that getInterval and listenInterval parse with fromValue.
    override suspend fun setInterval(interval: LBTimeInterval) {
        settings.edit { putString(Keys.interval, interval.value) }
    }

    // Sorts each board by that interval's seconds, highest first, and ranks from 1. For example,
    // seconds 300, 900 and 600 give ranks 3, 1 and 2. The sort is stable, so ties keep response
    // order.
    private fun generateFriends(friends: List<SyncedContactModel>, contacts: List<ContactModel>) {
        val dailyModels = friends
            .sortedByDescending { it.dailySecondsOffPhone }
            .mapIndexed { index, it -> it.toLBUserModel(index, contacts, it.dailyMinutesOffPhone) }
        val weeklyModels = friends
            .sortedByDescending { it.weeklySecondsOffPhone }
            .mapIndexed { index, it -> it.toLBUserModel(index, contacts, it.weeklyMinutesOffPhone) }
        val allTimeModels = friends
            .sortedByDescending { it.secondsOffPhone }
            .mapIndexed { index, it -> it.toLBUserModel(index, contacts, it.minutesOffPhone) }

        // Offering to a conflated channel replaces the stored value without waiting, so this
        // non-suspending function still updates all three boards.
        _friends.getValue(DAILY).offer(dailyModels)
        _friends.getValue(WEEKLY).offer(weeklyModels)
        _friends.getValue(ALL_TIME).offer(allTimeModels)
    }

    // allUsers and mySchool only key the in-memory maps. interval is the settings key.
    object Keys {
        const val allUsers = "com.fenbetor.leadeboard.data.allUsers"
        const val mySchool = "com.fenbetor.leadeboard.data.mySchool"
        const val interval = "com.fenbetor.leaderboard.data.interval"
    }
}
