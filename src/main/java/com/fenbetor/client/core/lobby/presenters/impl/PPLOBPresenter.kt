/*
 * Keeps lobby views in step with class rooms, school status and earning users, each held in a
 * conflated broadcast channel that keeps only its latest value. onFirstBind starts coroutines that
 * copy service streams into these channels and subscribe to them, then turn each value into view
 * arguments or text for every bound view, mostly through runOnMain. onViewBound replays the stored
 * values to a newly bound view. The current class room comes from the stored class-room list, and
 * the earning count comes from each user list's size.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.models.LOBUserArgs
import com.fenbetor.client.core.lobby.presenters.LOBPresenter
import com.fenbetor.client.core.lobby.routes.LOBIssueListRoute
import com.fenbetor.client.core.lobby.views.LOBView
import com.fenbetor.lib.features.lobby.models.LOBStatus
import com.fenbetor.lib.features.lobby.models.LOBUserModel
import com.fenbetor.lib.features.lobby.services.LOBService
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom
import com.fenbetor.lib.features.teacherincentives.models.currentWindow
import com.fenbetor.lib.features.teacherincentives.models.nextWindow
import com.fenbetor.lib.features.teacherincentives.services.TIService
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.utilities.coroutines.distinctUntilChanged
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.lib.thread.runOnMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.map

/**
 * FenbeTor implementation for the Lobby Presenter.
 *
 * This is the main lobby Presenter for managing users and classes. It coordinates
 * displaying available classes and the users currently earning.
 */
class PPLOBPresenter(
    internal val lobService: LOBService,
    internal val tiService: TIService
) : LOBPresenter() {

    /**
     * Latest class-room list, always stored after passing through sort; listenInClassSetup reads
     * it to find the current room.
     */
    internal val _classRooms = ConflatedBroadcastChannel<List<TIClassRoom>>()

    /**
     * A null value means no stored room has a current window.
     */
    internal val _currentClassRoom = ConflatedBroadcastChannel<TIClassRoom?>()

    internal val _status = ConflatedBroadcastChannel<LOBStatus>()

    internal val _users = ConflatedBroadcastChannel<List<LOBUserModel>>()

    /**
     * Filled only by listenUserCount, from the size of each list sent to _users.
     */
    internal val _count = ConflatedBroadcastChannel<Int>()

    /**
     * Each listener suspends while consuming its subscription, so each one runs in its own
     * launched coroutine rather than after the one before it.
     */
    override suspend fun onFirstBind() {
        super.onFirstBind()
        this.run {
            launch { listenClassRooms() }
            // Sends nothing when no class-room list has been stored yet.
            launch { sortClassRooms() }
            // Each minute's re-sort works the in-class state out again, so the lobby follows the
            // class window; on the main looper, whose delays run by the phone's clock.
            launch(Dispatchers.Main) { sortClassRoomsLoop(this@PPLOBPresenter) }
            launch { listenInClass() }
            launch { listenSchool() }
            launch { listenUsers() }
            launch { listenUserCount() }
        }
    }

    override suspend fun onViewBound(view: LOBView) {
        super.onViewBound(view)
        // Replays stored values so a newly bound view does not wait for the next update; channels
        // with no value yet are skipped.
        _classRooms.valueOrNull?.run { onClassRoomsChanged(view, this) }
        // Called even when valueOrNull is null, because an unset channel and a stored null room
        // both mean "not in class".
        onCurrentClassRoomChanged(view, _currentClassRoom.valueOrNull)
        _status.valueOrNull?.run { onStatusChanged(view, this) }
        _users.valueOrNull?.run { onUsersChanged(view, this) }
        _count.valueOrNull?.run { onCountChanged(view, this) }
    }

    /**
     * Reduces each room to its id, keeping the sorted order.
     */
    private fun onClassRoomsChanged(view: LOBView, classRooms: List<TIClassRoom>) {

        val result = arrayListOf<LOBClassRoomArgs>()

        for (classRoom in classRooms) {
            result.add(LOBClassRoomArgs(classRoom.id))
        }

        view.onClassRoomsChanged(result)
    }

    internal fun onCurrentClassRoomChanged(view: LOBView, classRoom: TIClassRoom?) {

        // The text is a label and a suffix; for example, a room named "Math" gives ["IN CLASS", "
        // - Math"].
        if (classRoom == null) {
            view.onInClassTextChanged(listOf("", "NOT IN CLASS"))
            view.onInClassChanged(false)
        } else {
            view.onInClassTextChanged(listOf("IN CLASS", " - ${classRoom.attributes.name}"))
            view.onInClassChanged(true)
        }
    }

    private fun onStatusChanged(view: LOBView, status: LOBStatus) {
        view.onSchoolNameChanged(status.school.name)
    }

    /**
     * Each user id is converted to a string for the view arguments.
     */
    internal fun onUsersChanged(view: LOBView, users: List<LOBUserModel>) {

        val result = arrayListOf<LOBUserArgs>()


        for (user in users) {
            result.add(LOBUserArgs(user.id.toString()))
        }

        view.onUsersChanged(result)
    }

    internal fun onCountChanged(view: LOBView, count: Int) {
        // For example, 0 gives "0 People Earning", 1 gives "1 Person Earning" and 2 gives "2
        // People Earning".
        if (count != 1)
            view.onUsersEarningTextChanged("$count People Earning")
        else
            view.onUsersEarningTextChanged("$count Person Earning")
    }

    override fun reportIssueAction() {
        NavigationRouter.handle(LOBIssueListRoute())
    }

    /**
     * coroutineScope returns only after both the forwarding child and this subscription end.
     */
    internal suspend fun listenClassRooms() = coroutineScope {
        launch { listenClassRoomsChild() }

        // Holds the last list actually delivered to the views, so each comparison is made against
        // what the views show.
        var previous: List<TIClassRoom>? = null
        _classRooms.openSubscription().consumeEach { classRooms ->
            val last = previous
            // Skip updates that leave the list unchanged
            if (last != null && ClassRoomListEquality(last, classRooms)) {
                return@consumeEach
            }
            previous = classRooms
            // View callbacks are posted through runOnMain, not run on the collecting coroutine.
            runOnMain {
                for (view in views) {
                    onClassRoomsChanged(view, classRooms)
                }
            }
        }
    }

    internal suspend fun sortClassRooms() = coroutineScope {
        // Re-sorts the stored list and sends it again to every subscriber.
        val classRooms = _classRooms.valueOrNull ?: return@coroutineScope
        _classRooms.send(sort(classRooms))
    }

    internal suspend fun listenInClass() = coroutineScope {
        launch { listenInClassSetup() }

        // Every emitted value, null included, reaches every bound view.
        _currentClassRoom.openSubscription().consumeEach { classRoom ->
            for (view in views) {
                onCurrentClassRoomChanged(view, classRoom)
            }
        }
    }

    internal suspend fun listenSchool() = coroutineScope {
        launch {
            // Copies each status from the service stream into _status.
            lobService.listenStatus().forward(_status)
        }

        _status.openSubscription().consumeEach { status ->
            for (view in views) {
                onStatusChanged(view, status)
            }
        }
    }

    internal suspend fun listenUsers() = coroutineScope {
        launch { listenUserUpdates() }

        // Each user list reaches the views through consumeUsers on the main thread.
        _users.openSubscription().consumeEach { users -> runOnMain { consumeUsers(users) } }
    }

    internal suspend fun listenUserCount() = coroutineScope {
        launch {
            // A separate subscription sends a count for every user list, even when the size is
            // unchanged.
            _users.openSubscription().consumeEach {
                _count.send(it.size)
            }
        }

        _count.openSubscription().consumeEach { count ->
            runOnMain {
                for (view in views) {
                    onCountChanged(view, count)
                }
            }
        }
    }

    internal suspend fun listenClassRoomsChild() {
        // Sorting happens before storage, so every _classRooms subscriber sees ordered rooms.
        tiService.listenClassRooms().map { sort(it) }.forward(_classRooms)
    }

    internal val listenClassRoomsEquality = ClassRoomListEquality

    /**
     * Delivers a list to every bound view directly, without runOnMain.
     */
    internal fun classRoomsOnMain(classRooms: List<TIClassRoom>) {
        for (view in views) {
            onClassRoomsChanged(view, classRooms)
        }
    }

    internal suspend fun listenInClassSetup() {
        // The current room is worked out again for each stored list; with sorted rooms A (no
        // current window), B and C (both with one), B is sent.
        _classRooms.openSubscription().consumeEach { classRooms ->
            // If null, then user is not in class
            _currentClassRoom.send(classRooms.firstOrNull { it.currentWindow() != null })
        }
    }

    internal val classRoomEquality = ClassRoomIdsEqual

    internal fun listenInClassRoom(classRoom: TIClassRoom?) = notifyCurrentClassRoomChanged(classRoom)

    internal suspend fun listenUserUpdates() {
        lobService.listenUsers().forward(_users)
    }

    /**
     * Called from listenUsers inside runOnMain.
     */
    internal fun consumeUsers(users: List<LOBUserModel>) {
        for (view in views) {
            onUsersChanged(view, users)
        }
    }

    /**
     * Same work as listenInClass, but each room from the subscription is first filtered by
     * distinctUntilChanged with classRoomEquality, then handed to listenInClassRoom on the main
     * thread.
     */
    private fun CoroutineScope.listenInClass() = launch {
        launch { listenInClassSetup() }

        val channel = _currentClassRoom.openSubscription().distinctUntilChanged(classRoomEquality)
        channel.consumeEach { channelClassRoom -> runOnMain { listenInClassRoom(channelClassRoom) } }
    }

    private fun CoroutineScope.listenSchool() = launch {
        // Copies the service's status stream into _status while this coroutine consumes it.
        launch { lobService.listenStatus().forward(_status) }

        // Each status is delivered to the views on the main thread.
        _status.consumeEach { status ->
            runOnMain {
                for (view in views) {
                    onStatusChanged(view, status)
                }
            }
        }
    }

    /**
     * Pairs each room with its current window, or its next window if it has none, so that
     * PPLOBPresenterSortedByStart can order the pairs; the window may be null when both are
     * missing.
     */
    internal fun sort(classRooms: List<TIClassRoom>): List<TIClassRoom> =
        classRooms
            .map {
                val window = it.currentWindow()
                    ?: it.nextWindow()

                window to it
            }
            .sortedWith(PPLOBPresenterSortedByStart())
            .map {
                // Drops the window and keeps only the room, in the sorted order.
                it.second
            }


}
