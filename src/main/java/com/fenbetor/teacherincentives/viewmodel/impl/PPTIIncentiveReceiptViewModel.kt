/*
 * Backs a reward receipt screen. The constructor reads the classroom id, incentive id, completion
 * time and received flag from a Bundle built by args. setupChannels pipes repository channels into
 * conflated channels, which the screen reads either as current values or as LiveData. Text fields
 * are derived from the classroom and incentive with fallbacks, while the date and flag are sent
 * once from the arguments. All coroutines run on the IO dispatcher under one Job, which onCleared
 * cancels.
 */
package com.fenbetor.teacherincentives.viewmodel.impl

import android.arch.lifecycle.LiveData
import android.os.Bundle

import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.channel.lazyLaunch
import com.fenbetor.channel.toLiveData
import com.fenbetor.channel.valueOrEmpty
import com.fenbetor.date.extensions.format
import com.fenbetor.di.qualifiers.VMArgs
import com.fenbetor.fenbetor.analytic.event.AnalyticEvent
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.fenbetor.teacherincentives.models.TIIncentive
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveReceiptViewModel

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.map

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class PPTIIncentiveReceiptViewModel @Inject constructor(
        @VMArgs override val args: Bundle,
        private val tiRepository: TIRepository
) : TIIncentiveReceiptViewModel(), CoroutineScope {

    object Keys {
        const val completed = "completed"
        const val received = "received"
        const val classRoomId = "classRoomId"
        const val incentiveId = "incentiveId"
    }

    companion object {
        /**
         * The completion time is stored as text by format() and parsed back by ZonedDateTime.parse
         * when the view model is built, so the two must agree on the layout. A null received is
         * stored as false.
         */
        fun args(
                completed: ZonedDateTime,
                received: Boolean?,
                classRoomId: String,
                incentiveId: String
        ): Bundle {
            return Bundle().apply {
                putString(Keys.completed, completed.format())
                putBoolean(Keys.received, received ?: false)
                putString(Keys.classRoomId, classRoomId)
                putString(Keys.incentiveId, incentiveId)
            }
        }
    }

    /**
     * Throws during construction if the Bundle lacks this key.
     */
    private val _classRoomId = args.getString(Keys.classRoomId)!!
    private val _classRoom = ConflatedBroadcastChannel<TIClassRoom?>()

    private val _incentiveId = args.getString(Keys.incentiveId)!!
    private val _incentive = ConflatedBroadcastChannel<TIIncentive?>()

    /**
     * This is the parent of every coroutine launched here, so cancelling it stops the forwarding
     * loops.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    private val _titleText = ConflatedBroadcastChannel<String>()
    override val titleText: String get() = _titleText.valueOrEmpty
    override val rxTitleText: LiveData<String> get() = _titleText.toLiveData(this.coroutineContext)

    private val _showText = ConflatedBroadcastChannel<String>()
    override val showText: String get() = _showText.valueOrEmpty
    override val rxShowText: LiveData<String> get() = _showText.toLiveData(this.coroutineContext)

    private val _completedDateText = ConflatedBroadcastChannel<String>()
    override val completedDateText: String get() = _completedDateText.valueOrEmpty
    override val rxCompletedDateText: LiveData<String> get() = _completedDateText.toLiveData(this.coroutineContext)

    private val _receivedFlag = ConflatedBroadcastChannel<Boolean>()
    /**
     * Unlike the text getters, this reads value directly, which ConflatedBroadcastChannel rejects
     * with an exception if nothing has been sent yet.
     */
    override val receivedFlag: Boolean get() = _receivedFlag.value
    override val rxReceivedFlag: LiveData<Boolean> get() = _receivedFlag.toLiveData(this.coroutineContext)


    private val _className = ConflatedBroadcastChannel<String>()
    private val className: String get() = _className.valueOrEmpty

    private val _progressId = ConflatedBroadcastChannel<String>()
    private val progressId: String get() = _progressId.valueOrEmpty


    private val _completed = ZonedDateTime.parse(args.getString(Keys.completed))
    private val _received = args.getBoolean(Keys.received)


    init {
        setupChannels()
    }

    private fun setupChannels() = lazyLaunch {

        // The repository channels are forwarded first; the mappings below then turn each classroom
        // or incentive value into display text, and a null falls back to the default text.
        tiRepository.chGetClassRoom(_classRoomId).forward(_classRoom)
        tiRepository.chGetIncentive(_incentiveId).forward(_incentive)

        // Each openSubscription is an independent receiver, so both the show text and the class
        // name see every classroom value.
        _classRoom.openSubscription()
                .map { it?.attributes?.teacherName ?: "your teacher" }
                .forward(_showText)

        _classRoom.openSubscription()
                .map { it?.attributes?.name ?: "No Class Name" }
                .forward(_className)

        _incentive.openSubscription()
                .map { it?.name ?: "" }
                .forward(_titleText)

        // The hour has no leading zero and is followed by minutes and an AM/PM marker, then a
        // two-digit month, day and year.
        _completedDateText.send(_completed.format("h:mma, MM/dd/yy"))
        _receivedFlag.send(_received)

        // The progress id is used only by the analytics event and stays empty until this forwards
        // a value.
        tiRepository.getProgress(
                classroomId = _classRoomId,
                incentiveId = _incentiveId
        ).id.forward(_progressId)
    }

    override fun markReceived() {
        lazyLaunch {
            // The completion instant is shifted to UTC before the zone is dropped: 9:00 at offset
            // -05:00 becomes a local 14:00.
            val marked = _completed
                    .withZoneSameInstant(ZoneId.of("UTC"))
                    .toLocalDateTime()
            tiRepository.markReceived(
                    classroomId = _classRoomId,
                    incentiveId = _incentiveId,
                    completedDate = marked
            )
        }
    }


    /**
     * These attributes take the current channel values, so they are empty strings if the setup has
     * not delivered them yet. The completed date here keeps its own zone's local time, not UTC.
     */
    override fun tappedAnalyticAction(call: String) {
        AnalyticEvent(call)
                .attribute("Reward Name", titleText)
                .attribute("Reward Id", _incentiveId)
                .attribute("Reward Completed Date", _completed.toLocalDateTime().format())
                .attribute("Reward Progress Id", progressId)
                .attribute("Class Name", className)
                .attribute("Class Id", _classRoomId)
                .post()
    }

    /**
     * Cancelling the job ends the channel forwarding and any pending markReceived call.
     */
    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
