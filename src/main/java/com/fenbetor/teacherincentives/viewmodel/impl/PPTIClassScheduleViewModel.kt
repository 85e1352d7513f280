/*
 * Exposes one classroom's schedule to the UI as values and LiveData streams. The classroom id
 * comes from the argument Bundle, and init starts a coroutine that pushes the classroom's window
 * from the repository into a conflated channel. Three subscriptions to that channel derive the
 * schedule type, the static time text and the rotating slot count. The per-position slot getters
 * read the latest window directly. Clearing the view model cancels the shared job, which stops
 * every stream.
 */
package com.fenbetor.teacherincentives.viewmodel.impl

import android.arch.lifecycle.LiveData
import android.os.Bundle

import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.channel.valueOrEmpty
import com.fenbetor.channel.toLiveData
import com.fenbetor.di.qualifiers.VMArgs
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.TIClassRoomWindow
import com.fenbetor.teacherincentives.models.isStatic
import com.fenbetor.teacherincentives.models.toRotating
import com.fenbetor.teacherincentives.models.toStatic
import com.fenbetor.teacherincentives.models.today
import com.fenbetor.teacherincentives.models.format
import com.fenbetor.teacherincentives.models.formatDay
import com.fenbetor.teacherincentives.models.formatTime
import com.fenbetor.teacherincentives.viewmodel.TIClassScheduleType
import com.fenbetor.teacherincentives.viewmodel.TIClassScheduleViewModel

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.filter
import kotlinx.coroutines.channels.map

class PPTIClassScheduleViewModel
@Inject
constructor(
    private val tiRepository: TIRepository,
    @VMArgs private val args: Bundle
) : TIClassScheduleViewModel(), CoroutineScope {

    // All launches and LiveData conversions share _job on the IO dispatcher, so the single cancel
    // in onCleared stops all of them.
    override val coroutineContext: CoroutineContext
        get() = _job + Dispatchers.IO

    private object Keys {
        const val classroomId = "classroomId"
    }

    companion object {
        /**
         * Build arguments with this, because _classRoomId reads this key with !! and throws if it
         * is missing.
         */
        fun args(classRoomId: String) = Bundle().apply {
            putString(Keys.classroomId, classRoomId)
        }
    }

    // Falls back to Static until the first window has arrived.
    override val type: TIClassScheduleType get() = _type.valueOrNull ?: TIClassScheduleType.Static

    override val rxType: LiveData<TIClassScheduleType> get() = _type.toLiveData(coroutineContext)

    override val slotCount: Int get() = _slotCount.valueOrEmpty

    override val rxSlotCount: LiveData<Int> get() = _slotCount.toLiveData(coroutineContext)

    override val timeWindow: String get() = _timeWindow.valueOrEmpty

    override val rxTimeWindow: LiveData<String> get() = _timeWindow.toLiveData(coroutineContext)

    // Returns an empty string while there is no window, or when toRotating yields null.
    override fun slotDay(position: Int): String {
        return _window.valueOrNull?.toRotating()?.formatDay(position) ?: ""
    }

    // Returns false with no rotating window, because null never equals an Int.
    override fun today(position: Int): Boolean {
        return _window.valueOrNull?.toRotating()?.today() == position
    }

    override fun slotTime(position: Int): String {
        // The slots index is not range-checked, so a position at or beyond the slot count throws.
        return _window.valueOrNull?.toRotating()?.let {
            it.rotation.slots[position].formatTime()
        } ?: ""
    }

    // Hands back the Bundle this view model was created with.
    override fun userTappedSchedule() = args

    private val _classRoomId = args.getString(Keys.classroomId)!!
    private val _window = ConflatedBroadcastChannel<TIClassRoomWindow>()
    private val _job: CompletableJob = Job()
    private val _type = ConflatedBroadcastChannel<TIClassScheduleType>()
    private val _slotCount = ConflatedBroadcastChannel<Int>()
    private val _timeWindow = ConflatedBroadcastChannel<String>()

    // This runs after the property initializers above it, which matters because UNDISPATCHED runs
    // the coroutine body right away and it reads those channels.
    init {
        setupChannels()
    }

    override fun onCleared() {
        _job.cancel()
        super.onCleared()
    }

    // Feeds the classroom's window into _window and derives type, time window and slot count from it.
    private fun setupChannels() = launch(start = CoroutineStart.UNDISPATCHED) {
        tiRepository.chGetClassRoom(_classRoomId)
            .filter { it != null }
            .map { it!! }
            .map { it.attributes.window }
            .forward(_window)

        _window.openSubscription().map {
            when (it.isStatic) {
                true -> TIClassScheduleType.Static
                false -> TIClassScheduleType.Rotating
            }
        }.forward(_type)

        _window.openSubscription()
            .filter { it.isStatic }
            .map { it.toStatic()!!.format() }
            .forward(_timeWindow)

        _window.openSubscription()
            .filter { !it.isStatic }
            .map { it.toRotating()!!.rotation.numSlots }
            .forward(_slotCount)
    }
}
