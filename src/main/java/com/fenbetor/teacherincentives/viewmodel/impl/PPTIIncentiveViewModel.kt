/*
 * Backs the incentive detail screen. The incentive, classroom and progress are read from
 * TIRepository into three conflated source channels, and each displayed value lives in its own
 * conflated channel, derived by mapping a subscription to one source. Every mapping coroutine runs
 * in a scope made of one Job plus the IO dispatcher, so cancelling that job in onCleared stops
 * them all. Plain getters return a channel's latest value, and rx getters turn it into LiveData.
 * Position-based methods build argument bundles for the receipt and class-member screens from the
 * latest progress and classroom values.
 */
package com.fenbetor.teacherincentives.viewmodel.impl

import android.arch.lifecycle.LiveData
import android.os.Bundle
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.channel.valueOrEmpty
import com.fenbetor.channel.lazyLaunch
import com.fenbetor.channel.toLiveData
import com.fenbetor.date.extensions.asHours
import com.fenbetor.di.qualifiers.VMArgs
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.fenbetor.teacherincentives.models.TIIncentive
import com.fenbetor.teacherincentives.models.TIIncentiveProgress
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.map
import org.threeten.bp.ZoneId

@ExperimentalCoroutinesApi
class PPTIIncentiveViewModel @Inject constructor(
    @VMArgs private val args: Bundle,
    internal val tiRepository: TIRepository) : TIIncentiveViewModel(), CoroutineScope {

    /**
     * Bundle keys shared by args and by the property initialisers that read them back.
     */
    object Keys {
        const val incentiveId = "incentiveId"
        const val classroomId = "classroomId"
    }

    companion object {
        /**
         * Builds the bundle shape this view model reads. The initialisers below use !! on both
         * keys, so construction throws if either is missing.
         */
        fun args(incentiveId: String, classroomId: String): Bundle = Bundle().apply {
            putString(Keys.incentiveId, incentiveId)
            putString(Keys.classroomId, classroomId)
        }
    }

    /* Other */

    internal val _classRoomId = args.getString(Keys.classroomId)!!
    internal val _classRoom = ConflatedBroadcastChannel<TIClassRoom?>()
    internal val _incentiveId = args.getString(Keys.incentiveId)!!
    internal val _incentive = ConflatedBroadcastChannel<TIIncentive?>()
    /**
     * Seeded with an empty progress so that _progress.value can be read in
     * getIncentiveReceiptViewModelArgs before the repository emits.
     */
    internal val _progress = ConflatedBroadcastChannel(TIIncentiveProgress.empty(_classRoomId, _incentiveId))

    override fun getIncentiveReceiptViewModelArgs(position: Int): Bundle {
        // position indexes the completed list. The received map is keyed by the completion's local
        // date-time, and an absent key counts as not received.
        val completed = _progress.value.completed[position]
        val received = _progress.value.received[completed.date.toLocalDateTime()] ?: false

        // The completion date is moved to the device's default zone before it is passed on.
        return PPTIIncentiveReceiptViewModel.args(completed.date.withZoneSameInstant(ZoneId.systemDefault()), received, _classRoomId, _incentiveId)
    }

    override fun getClassMemberViewModelArgs(position: Int): Bundle {
        // Throws if the classroom has not arrived yet or has no student list; position must lie
        // within the students list.
        val member = _classRoom.valueOrNull?.students?.get(position) ?: throw Error("Tried to get member with null classRoom")

        return PPTIClassMembersViewModel.args(member.name, member.pic)
    }

    override fun userTappedIncentive(): Bundle {
        return args(_incentiveId, _classRoomId)
    }

    /* Coroutines */

    private val job: CompletableJob = Job()
    /**
     * Recomputed on each access, but it always combines the same job, so every launch here shares
     * one cancellation.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    private fun setupChannels() = lazyLaunch {
        tiRepository.chGetIncentive(_incentiveId).forward(_incentive)
        tiRepository.chGetClassRoom(_classRoomId).forward(_classRoom)
        tiRepository.chGetProgress(_classRoomId, _incentiveId).forward(_progress)

        _incentive.openSubscription().map { it?.name ?: "" }.forward(_incentiveTitle)
        _incentive.openSubscription().map { it?.details ?: "" }.forward(_incentiveDetails)
        _incentive.openSubscription().map { incentive ->
            incentive?.let {
                it.format()
            } ?: ""
        }.forward(_moreDetails)
        // When _incentive has no value yet, the incentive is fetched directly; with neither
        // available, the text is empty.
        _progress.openSubscription().map { progress->
            val incentive = (_incentive.valueOrNull ?: tiRepository.getIncentive(_incentiveId)) ?: return@map ""

            progress.format(incentive)
        }.forward(_incentiveProgressText)
        _progress.openSubscription().map { progress ->
            val incentive = (_incentive.valueOrNull ?: tiRepository.getIncentive(_incentiveId))
                    ?: return@map 0.0

            // Hours over hours, so 3 of 12 gives 0.25; 0.0 is used when no incentive can be found.
            progress.current.asHours / incentive.duration.asHours
        }.forward(_incentiveProgress)
        // Recomputed only when the incentive changes. Classroom and progress are taken as they
        // stand at that moment, falling back to repository reads, and to "NO EXPIRATION" when
        // either is absent.
        _incentive.openSubscription().map { incentive ->
            val classRoom = (_classRoom.valueOrNull ?: tiRepository.getClassRoom(_classRoomId)) ?: return@map "NO EXPIRATION"
            val progress = (_progress.valueOrNull ?: tiRepository.getProgress(_classRoomId, _incentiveId)) ?: return@map "NO EXPIRATION"

            if (incentive != null) {
                incentive.formatExpiration(classRoom.attributes.window, progress) ?: "NO EXPIRATION"
            } else {
                "NO EXPIRATION"
            }
        }.forward(_expirationText)
        _progress.openSubscription().map { progress->
            val buildingForProgress = progress.received.size < progress.completed.size || progress.completed.isNotEmpty()
            buildingForProgress && progress.received.size != progress.completed.size
        }.forward(_redeemNow)
        _classRoom.openSubscription().map { classRoom ->
            classRoom?.students?.size ?: 0
        }.forward(_classMemberCount)
        _progress.openSubscription().map { progress ->
            progress.completed.size - progress.received.size
        }.forward(_redeemCount)
        _progress.openSubscription().map { progress ->
            progress.completed.size + 1
        }.forward(_receiptCount)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the shared job, ending every mapping coroutine started in setupChannels.
        job.cancel()
    }

    /* TITLE */

    internal val _incentiveTitle = ConflatedBroadcastChannel<String>()

    override val incentiveTitle: String
        get() = _incentiveTitle.valueOrEmpty

    override val rxIncentiveTitle: LiveData<String>
        get() = _incentiveTitle.toLiveData(coroutineContext)

    /* DETAILS */

    internal val _incentiveDetails = ConflatedBroadcastChannel<String>()

    override val incentiveDetails: String
        get() = _incentiveDetails.valueOrEmpty

    override val rxIncentiveDetails: LiveData<String>
        get() = _incentiveDetails.toLiveData(coroutineContext)

    /* PROGRESS TEXT */

    internal val _incentiveProgressText = ConflatedBroadcastChannel<String>()

    override val incentiveProgressText: String
        get() = _incentiveProgressText.valueOrEmpty

    override val rxIncentiveProgressText: LiveData<String>
        get() = _incentiveProgressText.toLiveData(coroutineContext)

    /* PROGRESS */

    internal val _incentiveProgress = ConflatedBroadcastChannel<Double>()

    override val incentiveProgress: Double
        get() = _incentiveProgress.valueOrEmpty

    override val rxIncentiveProgress: LiveData<Double>
        get() = _incentiveProgress.toLiveData(coroutineContext)


    /* EXPIRATION */

    internal val _expirationText = ConflatedBroadcastChannel<String>()

    override val expirationText: String
        get() = _expirationText.valueOrEmpty

    override val rxExpirationText: LiveData<String>
        get() = _expirationText.toLiveData(coroutineContext)

    /* COMPLETED COUNT */

    internal val _receiptCount = ConflatedBroadcastChannel<Int>()

    override val receiptCount: Int
        get() = _receiptCount.valueOrEmpty

    override val rxReceiptCount: LiveData<Int>
        get() = _receiptCount.toLiveData(coroutineContext)

    /* CLASS MEMBER COUNT */

    internal val _classMemberCount = ConflatedBroadcastChannel<Int>()

    override val classMemberCount: Int
        get() = _classMemberCount.valueOrEmpty

    override val rxClassMemberCount: LiveData<Int>
        get() = _classMemberCount.toLiveData(coroutineContext)

    /* MORE DETAILS */

    internal val _moreDetails = ConflatedBroadcastChannel<String>()

    override val moreDetails: String
        get() = _moreDetails.valueOrEmpty

    override val rxMoreDetails: LiveData<String>
        get() = _moreDetails.toLiveData(coroutineContext)

    /* REDEEM COUNT */

    internal val _redeemCount = ConflatedBroadcastChannel<Int>()

    override val redeemCount: Int
        get() = _redeemCount.valueOrEmpty

    override val rxRedeemCount: LiveData<Int>
        get() = _redeemCount.toLiveData(coroutineContext)

    /* REDEEM NOW */

    internal val _redeemNow = ConflatedBroadcastChannel<Boolean>()

    override val redeemNow: Boolean
        get() = _redeemNow.valueOrEmpty

    override val rxRedeemNow: LiveData<Boolean>
        get() = _redeemNow.toLiveData(coroutineContext)

    // Runs last so the job and every channel above are initialised first.
    init {
        setupChannels()
    }

}
