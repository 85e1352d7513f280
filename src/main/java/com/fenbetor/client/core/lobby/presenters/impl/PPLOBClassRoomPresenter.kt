/*
 * Keeps every bound lobby view showing a classroom's name, its class time range for today and
 * whether class is in session. onFirstBind starts listenClassRoom, which forwards the service's
 * classroom stream into a conflated channel. For each new room it restarts a per-room job that
 * checks the window every minute and writes the result into a second conflated channel. Both
 * channels keep their latest value, so onViewBound can replay them to a view bound later, while
 * new values reach views through runOnMain.
 */
package com.fenbetor.client.core.lobby.presenters.impl

import com.fenbetor.client.core.lobby.models.LOBClassRoomArgs
import com.fenbetor.client.core.lobby.presenters.LOBClassRoomPresenter
import com.fenbetor.client.core.lobby.views.LOBClassRoomView
import com.fenbetor.lib.features.teacherincentives.models.TIClassRoom
import com.fenbetor.lib.features.teacherincentives.models.currentWindow
import com.fenbetor.lib.features.teacherincentives.models.isInWindow
import com.fenbetor.lib.features.teacherincentives.models.nextWindow
import com.fenbetor.lib.features.teacherincentives.services.TIService
import com.fenbetor.lib.temporal.date.TimeZone
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.date.now
import com.fenbetor.lib.temporal.duration.minutes
import com.fenbetor.lib.thread.runOnMain
import com.fenbetor.lib.utilities.coroutines.forward

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consumeEach

class PPLOBClassRoomPresenter(
        args: LOBClassRoomArgs,
                internal val tiService: TIService
) : LOBClassRoomPresenter(args) {
    /**
     * Null rooms are stored here but never pushed to views, so a view keeps its last shown room.
     */
    internal val _classRoom = ConflatedBroadcastChannel<TIClassRoom?>()
    internal val _inClass = ConflatedBroadcastChannel<Boolean>()
    /**
     * Parent of the per-room polling coroutines, so cancelling its children stops the previous
     * room's loop and subscription.
     */
    internal val _setJob: CompletableJob = Job()

    override suspend fun onFirstBind() {
        super.onFirstBind()
        listenClassRoom()
    }

    override suspend fun onViewBound(view: LOBClassRoomView) {
        super.onViewBound(view)
        // Replays the cached values so a view bound after emissions is filled at once instead of
        // waiting for the next change.
        _classRoom.valueOrNull?.let { room ->
            onClassRoomChanged(view, room)
        }
        _inClass.valueOrNull?.let { inClass ->
            onInClassChanged(view, inClass)
        }
    }

    private fun onClassRoomChanged(view: LOBClassRoomView, classRoom: TIClassRoom) {
        view.onClassNameChanged(classRoom.attributes.name)
        val window = classRoom.currentWindow()
        if (window != null) {
            view.onTimeChanged(
                    "${window.start.atZoneSameTimestamp(TimeZone.current).format("h:mma").toLowerCase()} - " +
                            "${window.end.atZoneSameTimestamp(TimeZone.current).format("h:mma").toLowerCase()}"
            )
        } else {
            // With no current window, the next window is shown only if its start falls on today's
            // date, taken in the window's own time zone; otherwise the view shows "No Class
            // Today".
            val nextWindow = classRoom.nextWindow()
            if (nextWindow.start.toDate() == ZonedDateTime.now().atZoneSameTimestamp(nextWindow.timeZone).toDate()) {
                view.onTimeChanged(
                        "${nextWindow.start.atZoneSameTimestamp(TimeZone.current).format("h:mma").toLowerCase()} - " +
                                "${nextWindow.end.atZoneSameTimestamp(TimeZone.current).format("h:mma").toLowerCase()}"
                )
            } else {
                view.onTimeChanged("No Class Today")
            }
        }
    }

    private fun onInClassChanged(view: LOBClassRoomView, inClass: Boolean) {
        view.onInClassChanged(inClass)
        if (inClass) {
            view.onInClassTextChanged("IN CLASS NOW")
        } else {
            view.onInClassTextChanged("NOT IN CLASS")
        }
    }

    private suspend fun listenClassRoom() = coroutineScope {
        // _setJob is not a child of this scope, so without this hook the polling loops would
        // outlive the listener once it is cancelled.
        coroutineContext[Job]?.invokeOnCompletion { _setJob.cancelChildren() }
        launch {
            // Forwarding runs in a child coroutine so consumption below starts at once;
            // coroutineScope then waits on both.
            tiService.listenClassRoom(args.id).forward(_classRoom)
        }
        _classRoom.openSubscription().consumeEach { classRoom ->
            _setJob.cancelChildren()
            if (classRoom != null) {
                launch(_setJob) {
                    listenInClass(classRoom)
                }
                runOnMain {
                    for (view in views) {
                        onClassRoomChanged(view, classRoom)
                    }
                }
            }
        }
    }

    private suspend fun listenInClass(classRoom: TIClassRoom) = coroutineScope {
        // On the main looper, whose delays run by the phone's clock, as the lobby's re-sort does.
        launch(Dispatchers.Main) {
            while (isActive) {
                // On a conflated channel, offer replaces the previous flag without suspending.
                _inClass.offer(classRoom.attributes.window.isInWindow())

                // Entering or leaving the window can show up to a minute late.
                delay(1.minutes.toMs)
            }
        }
        // Each room opens a fresh subscription, which first receives the latest stored flag.
        _inClass.openSubscription().consumeEach { inClass ->
            runOnMain {
                for (view in views) {
                    onInClassChanged(view, inClass)
                }
            }
        }
    }
}
