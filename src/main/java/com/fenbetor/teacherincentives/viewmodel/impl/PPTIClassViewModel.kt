/*
 * Turns one classroom, chosen by the id in the argument bundle, into LiveData for a classroom
 * screen: incentive count, classroom id, school name and geofence outline. The repository's
 * classroom stream is forwarded into a conflated channel. Separate subscriptions map that channel
 * into one channel per value, and each channel's latest value also backs the matching plain
 * getter. Coroutines run on Dispatchers.IO under a job that onCleared cancels. The bundles for the
 * incentive and schedule screens are built from the same id and classroom.
 */
package com.fenbetor.teacherincentives.viewmodel.impl

import android.arch.lifecycle.LiveData
import android.os.Bundle
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.channel.lazyLaunch
import com.fenbetor.channel.toLiveData
import com.fenbetor.channel.valueOrEmpty
import com.fenbetor.di.qualifiers.VMArgs
import com.fenbetor.fenbetor.services.gps.GpsPoint
import com.fenbetor.schools.SchoolRepository
import com.fenbetor.schools.models.area
import com.fenbetor.schools.models.toGpsPoint
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.fenbetor.teacherincentives.models.TIIncentive
import com.fenbetor.teacherincentives.viewmodel.TIClassViewModel
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.map

class PPTIClassViewModel @Inject constructor(
    private val tiRepository: TIRepository,
    private val schoolRepository: SchoolRepository,
    @VMArgs private val args: Bundle
) : TIClassViewModel(), CoroutineScope {

    /**
     * The !! throws during construction if the bundle lacks this key, so callers should build the
     * bundle with args().
     */
    private val _classRoomId = args.getString(Keys.classroomId)!!
    private val _classRoom = ConflatedBroadcastChannel<TIClassRoom?>()

    /**
     * Every coroutine launched in this scope, and every LiveData conversion below, uses this job,
     * so cancelling it in onCleared cancels them together.
     */
    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    private val _geofenceCoords = ConflatedBroadcastChannel<List<GpsPoint>>()
    override val rxGeofenceCoords: LiveData<List<GpsPoint>>
        get() = _geofenceCoords.toLiveData(coroutineContext)

    override val geofenceCoords: List<GpsPoint>
        get() = _geofenceCoords.valueOrEmpty


    private val _locationText = ConflatedBroadcastChannel<String>()
    override val rxLocationText: LiveData<String>
        get() = _locationText.toLiveData(coroutineContext)

    override val locationText: String
        get() = _locationText.valueOrEmpty


    private val _incentiveCount = ConflatedBroadcastChannel<Int>()
    override val rxIncentiveCount: LiveData<Int>
        get() = _incentiveCount.toLiveData(coroutineContext)

    override val incentiveCount: Int
        get() = _incentiveCount.valueOrEmpty


    private val _classroomId = ConflatedBroadcastChannel<String>()
    override val classroomId: String
        get() = _classroomId.valueOrEmpty


    init {
        setupChannels()
    }

    /**
     * Each derived value opens its own subscription to the conflated classroom channel, so each
     * mapping sees the latest classroom; a null classroom maps to 0, an empty string or an empty
     * list.
     */
    private fun setupChannels() = lazyLaunch {
        tiRepository.chGetClassRoom(_classRoomId).forward(_classRoom)

        _classRoom.openSubscription()
            .map { it?.incentives?.size ?: 0 }
            .forward(_incentiveCount)

        _classRoom.openSubscription()
            .map { it?.id ?: "" }
            .forward(_classroomId)

        _classRoom.openSubscription()
            .map { classRoom -> classRoom?.let { schoolRepository.userSchoolRepository.get(it.attributes.schoolId) } }
            .map { it?.name ?: "" }
            .forward(_locationText)

        // The geofence is drawn from the vertices of the school's largest fence.
        _classRoom.openSubscription()
            .map { classRoom -> classRoom?.let { schoolRepository.userSchoolRepository.get(it.attributes.schoolId) } }
            .map { it?.fences?.let { fences ->
                fences.sortedBy { it.area }.lastOrNull()?.vertices?.map { it.toGpsPoint() }
            } ?: emptyList<GpsPoint>() }
            .forward(_geofenceCoords)
    }

    override fun getIncentiveViewModelArgs(position: Int): Bundle {
        // Throws until the classroom channel holds a value, and also when that value is null.
        val classRoom = _classRoom.valueOrNull?: throw Error("Attempted to get args when classroom is null")
        val incentives = classRoom.incentives
        // When incentives exist, position must lie in 0 until incentives.size or the lookup
        // throws; an empty list falls back to the incentive id "0".
        if(incentives != emptyList<TIIncentive>()) {
            val incentive = incentives[position]
            return PPTIIncentiveViewModel.args(incentive.id, classRoom.id)
        } else {
            return PPTIIncentiveViewModel.args("0", classRoom.id)
        }
    }

    /**
     * Built from the bundle's id rather than the loaded classroom, so it works before the
     * classroom arrives.
     */
    override val classScheduleViewModelArgs: Bundle
        get() = PPTIClassScheduleViewModel.args(_classRoomId)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    private object Keys {
        const val classroomId = "classroomId"
    }

    companion object {
        /**
         * Builds the bundle this view model reads its id from; for example, args("42") stores "42"
         * under the classroomId key.
         */
        fun args(classroomId: String): Bundle {
            val args = Bundle()
            args.putString(Keys.classroomId, classroomId)
            return args
        }
    }
}
