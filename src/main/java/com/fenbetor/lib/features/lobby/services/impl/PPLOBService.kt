package com.fenbetor.lib.features.lobby.services.impl

import com.fenbetor.lib.features.lobby.models.LOBRankedUserModel
import com.fenbetor.lib.features.lobby.models.LOBStatus
import com.fenbetor.lib.features.lobby.models.LOBUserModel
import com.fenbetor.lib.features.lobby.repo.LOBRepository
import com.fenbetor.lib.features.lobby.services.LOBService
import com.fenbetor.lib.features.lobby.services.LOBSessionProvider
import com.fenbetor.lib.system.campus.CampusTracker
import com.fenbetor.lib.system.campus.model.OffCampusResult
import com.fenbetor.lib.system.campus.model.OnCampusResult
import com.fenbetor.lib.system.user.UserInfo
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now
import com.fenbetor.lib.temporal.duration.ms
import com.fenbetor.lib.utilities.coroutines.suspendForValue
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.lib.utilities.coroutines.combineLatest
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import com.fenbetor.lib.utilities.coroutines.backgroundDispatcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.map

import kotlin.coroutines.CoroutineContext

/**
 * The conflated broadcast channels replay only the newest value to each new subscriber.
 */
@UseExperimental(ExperimentalCoroutinesApi::class)
class PPLOBService(
        private val providers: List<LOBSessionProvider>,
        private val lobRepository: LOBRepository,
        private val campusTracker: CampusTracker,
        private val userInfo: UserInfo
) : LOBService, CoroutineScope
{
    // Starts empty; no lobby decision is made until the providers report at least once.
    private val _inSession = ConflatedBroadcastChannel<Boolean>()
    // Starts as false so the lobby combination can emit as soon as _inSession has a value.
    private val _isActive = ConflatedBroadcastChannel(false)

    // The current status of the user
    private val _status = ConflatedBroadcastChannel<LOBStatus>()

    // The current list of users in the lobby
    private val _users = ConflatedBroadcastChannel<List<LOBUserModel>>()

    // The current number of active users in the lobby
    private val _count = ConflatedBroadcastChannel<Int>()

    // To launch coroutines
    private val _job = Job()

    // Place the job with the background dispatcher
    override val coroutineContext: CoroutineContext get() = _job + Dispatchers.backgroundDispatcher

    // Lobby coroutines under this job

    // Job which all channels for the lobby are launched under
    private val _lobbyJob = Job()

    // A second job all channels for the users of a lobby are launched under
    private val _userJob = Job()

    // This is required so we cancel only user lobby jobs
    private val _userLobbyJob = Job()

    // Both listeners run for the lifetime of _job; start() and stop() are driven from
    // listenInLobby rather than called by consumers directly.
    init {
        // Start a job to listen to in session
        launch {
            // Suspends for as long as the providers' channels stay open.
            listenInSession()
        }

        // Start a job to listen to in a lobby
        launch {
            // distinctUntilChanged keeps repeated identical results from calling start() or stop()
            // twice in a row.
            listenInLobby()
        }
    }

    // There are two things that create a lobby:
    //   1. Whether there is a session in progress
    //   2. Whether the app is in use
    //
    //   If both 1 and 2 are active, then we want to be in a lobby. When
    //   1 false and 2 false, we want to binge
    //

    /**
     * Must be called to tell the system the app is active. Think about
     * on resume or getting an update from a service connection likely
     * what this would be called from
     */
    override fun userActive()
    {
        // Offer true the channel is conflated and the user never "inactive"s
        // without "active"ing first
        _isActive.offer(true)
    }

    // Going inactive leaves the lobby only if no session is in progress as well.
    override fun userInactive()
    {
        // Offer false the channel is conflated and the user never "inactive"s
        // without "active"ing first
        _isActive.offer(false)
    }

    /**
     * Starts the service. The service must now be observing status updates
     * in the lobby.
     */
    override fun start()
    {
        // The lobby observer sets _status, which the users observer reacts to, so lobby users
        // follow the current campus result.
        startLobbyObserver()
        startUsersObserver()
    }

    /**
     * Stops the service. The service must no longer be observing status
     * updates for the lobby.
     */
    override fun stop()
    {
        // Cancel any jobs listening to the lobby and users
        _lobbyJob.cancelChildren()
        // Only children are cancelled; cancelling the jobs themselves would leave them completed,
        // and start() could no longer launch under them.
        _userJob.cancelChildren()

        // Remove the user from the lobby
        removeFromCurrentLobby()
    }

    /**
     * Gets the status of the user or awaits until the first value has been
     * broadcasted if a status has not yet been set
     */
    override suspend fun getStatus(): LOBStatus
    {
        // Suspends until the first status is offered; status is only set once the campus tracker
        // reports a result after start().
        return _status.suspendForValue()
    }

    /**
     * Lets the consumer listen for updates to the status of the user.
     *
     * From this the consumer can ascertain if the user is on or off
     * campus (or in a lobby)
     */
    override fun listenStatus(): ReceiveChannel<LOBStatus>
    {
        // New subscribers immediately receive the latest status if one has been set.
        return _status.openSubscription()
    }

    /**
     * Gets the users in the current lobby or awaits until the first value
     * has been broadcasted if no value has been broadcasted
     */
    override suspend fun getUsers(): List<LOBUserModel>
    {
        // Reversed to present users in the same order as their ranks from toRankedUsers.
        return _users.suspendForValue().reversed()
    }

    /**
     * Lets the consumer listen for updates to the list of users in the
     * current lobby
     */
    override fun listenUsers(): ReceiveChannel<List<LOBUserModel>>
    {
        // Each subscriber gets its own subscription; the reversal is applied per emitted list and
        // the stored list is left unchanged.
        return _users.openSubscription().map { it.reversed() }
    }

    /**
     * Gets a ranked user by id, or null if there is no user with the
     * given id or awaits the first broadcast of a list. If the list is
     * empty returns null
     */
    override suspend fun getUser(id: Int): LOBRankedUserModel?
    {
        // Returns null when the list is empty or lacks the id, after waiting for the first list.
        return _users.suspendForValue().findRankedUser(id)
    }

    /**
     * Lets the consumer listen for updates to the user with the given
     * id or null if there is no user
     */
    override fun listenUser(id: Int): ReceiveChannel<LOBRankedUserModel?>
    {
        // Get notified of user updates
        return _users.openSubscription()
                // Filter for the user we care about
                .map {
                    // Emits null whenever the user is absent from the latest list, so subscribers
                    // also see the user leaving.
                    it.findRankedUser(id)
                }
    }

    /**
     * Gets the number of active users in the lobby
     */
    override suspend fun getCount(): Int
    {
        // Conflated channel will just return the value, or wait for the first one
        return _count.suspendForValue()
    }

    /**
     * Allows the consumer to listen to updates to the number of active
     * users in the lobby
     */
    override fun listenCount(): ReceiveChannel<Int>
    {
        // Unlike getCount, a subscription waits for a value instead of reading it directly.
        return _count.openSubscription()
    }

    /**
     * Starts a coroutine that listens to all registered providers in order to determine if
     * there's a session in progress. This will send 'true' if any of the providers says
     * there is a session in progress, and send 'false' otherwise. This may start and cancel
     * coroutines in some cases!
     */
    private suspend fun listenInSession()
    {
        coroutineScope {
            // combineLatest emits true when any provider reports a session; an empty provider list
            // gives no inputs, so nothing may ever reach _inSession.
            combineLatest(providers.map { provider ->
                provider.listenSessionInProgress()
            }) { results -> results.contains(true) }.forward(_inSession)
        }
    }

    /**
     * Starts a coroutine that listens to the result of listenInSession and all changes
     * to userActive calls
     *
     * If the service should be running, starts the service. If the service shouldn't be
     * running, stops the service
     */
    private suspend fun listenInLobby()
    {
        coroutineScope {
            // Either condition alone puts the user in a lobby: an active session or an active app
            // is enough, and stop() runs only when both are false.
            combineLatest(listOf(_inSession.openSubscription(), _isActive.openSubscription())) { it.contains(true) }
                    .distinctUntilChanged()
                    .consumeEach { inLobby ->
                        when (inLobby)
                        {
                            // A repeated true would launch a second set of observers under the
                            // same jobs; the distinct filter above prevents that.
                            true -> start()
                            // Removal uses the last status, which stays set after stop, so a later
                            // start may post into the same lobby again.
                            false -> stop()
                        }
                    }
        }
    }

    /**
     * Starts an observer which is tracking whether the user is on or off campus.
     * If the user is off campus, adds the user into the off campus lobby for the
     * school the user is in. If not adds the user to the on campus lobby. Sets
     * the status value which can be retrieved with [getStatus] or when received
     * on any channel from [listenStatus]
     */
    private fun startLobbyObserver(): Job
    {
        // Runs under _lobbyJob so stop() can cancel it without cancelling the service's listeners
        // in _job.
        return launch(_lobbyJob) {
            // Listen for the result
            campusTracker.monitorCampusResult()
                    // Every time the result changes
                    .consumeEach { result ->
                        when (result)
                        {
                        // If it's an off campus result
                            is OffCampusResult -> {
                                // Add the user to the off campus lobby
                                addOffCampusLobby(result)
                                // Update the status
                                _status.offer(LOBStatus(result.school, false))
                            }
                        // If it's an on campus result
                            is OnCampusResult -> {
                                // Add the user to the on campus lobby
                                addOnCampusLobby(result)
                                // Update the status
                                _status.offer(LOBStatus(result.school, true))
                            }
                        }
                    }
        }
    }

    /**
     * Adds the user to the off campus lobby for the school given by the given result.
     * If the user was previously in an on campus lobby or another off campus lobby,
     * those values are cleared (using the repository)
     */
    private suspend fun addOffCampusLobby(result: OffCampusResult)
    {
        // Clear anything that might already be set as the current lobby
        _status.valueOrNull?.let { lobRepository.removeLobby(it.school.id, it.onCampus) }

        // Add the user to the equivalent off campus lobby
        lobRepository.postLobby(result.school.id, false, userInfo.toLobUser())
    }

    /**
     * Adds the user to the on campus lobby for the school given by the given result.
     * If the user was previously in another on campus lobby, that will automatically
     * be overwritten
     */
    private suspend fun addOnCampusLobby(result: OnCampusResult)
    {
        // Add the user to the lobby
        lobRepository.postLobby(result.school.id, true, userInfo.toLobUser())
    }

    /**
     * Attempts to remove the user from their current lobby.
     */
    private fun removeFromCurrentLobby()
    {
        // Attempt to get the current status
        _status.valueOrNull?.let {
            // Launch a job to remove from the lobby
            launch {
                // Remove from the current lobby with the info
                lobRepository.removeLobby(it.school.id, it.onCampus)
            }
        }
    }

    /**
     * Convenience method to convert the current user info to a [LOBUserModel] for the
     * purpose of adding to a lobby
     */
    private fun UserInfo.toLobUser(): LOBUserModel
    {
        // The join time is the current moment in seconds; daily points are narrowed to Int.
        return LOBUserModel(
                id,
                name,
                facebookId,
                isPrivate,
                dailyPoints.toInt(),
                ZonedDateTime.now().timestamp.ms.toSeconds,
                null,
                profilePic)
    }

    /**
     * Starts an observer which is observing the lobby and listening to updates
     * on the users.
     *
     * This method MUST be ran under the [coroutineContext]
     */
    private fun startUsersObserver(): Job
    {
        // Status is observed here rather than in startLobbyObserver so the repository listeners
        // follow every status, including one already held by the conflated channel when start()
        // runs again.
        return launch(_userJob) {
            _status.openSubscription()
                    .consumeEach {
                        // Attempt to cancel any user observers
                        _userLobbyJob.cancelChildren()

                        // Create a new children to launch for the job
                        launch(_userLobbyJob) {
                            // Each status change cancels the previous lobby's forwarders first, so
                            // _users and _count only ever carry data for the latest school and
                            // campus flag.
                            lobRepository.listenLobbyUsers(it.school.id, it.onCampus).forward(_users)
                        }

                        // Count is forwarded separately from the users list, so the two channels
                        // can update at different times.
                        launch(_userLobbyJob) {
                            lobRepository.listenLobbyCount(it.school.id, it.onCampus).forward(_count)
                        }
                    }
        }
    }

    /**
     * Factory which transforms a list of users into a list of ranked users
     */
    private fun List<LOBUserModel>.toRankedUsers(): List<LOBRankedUserModel>
    {
        // Ranks count from the end of the stored list, so the last user gets rank 1; for [a, b,
        // c], c is 1, b is 2 and a is 3. getUsers and listenUsers reverse the same way so their
        // order matches the ranks.
        return this
                // Rank in reverse order
                .reversed()
                .mapIndexed { index, it ->
                    LOBRankedUserModel(rank = index + 1, user = it)
                }
    }

    /**
     * Finds a ranked user for the given id from a list of users
     *
     * @param id the id of the user to find. Must be present in the list
     * to find the value
     * @return the ranked user with the given id, or null if not found
     */
    private fun List<LOBUserModel>.findRankedUser(id: Int): LOBRankedUserModel?
    {
        // The whole list is ranked before searching, so a user's sortid reflects their position
        // among everyone, not just a match count.
        return toRankedUsers().firstOrNull { it.user.id == id }
    }
}
