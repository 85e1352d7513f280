/*
 * Loads the teacher's classrooms from TIRepository, sorts them by name and republishes them
 * through conflated broadcast channels, which back both the synchronous getters and the LiveData
 * streams. setupChannels is started from init and derives the classroom count and the onboarding
 * flag from the list and from the auto-earning repository. Selecting a class updates the
 * selected-position channel, saves the position to Store and posts an analytics event. A
 * successful invite code waits for the joined classroom to appear in the list and then selects it.
 * Every coroutine runs on Dispatchers.IO under one Job, which onCleared cancels.
 */
package com.fenbetor.teacherincentives.viewmodel.impl

import android.arch.lifecycle.LiveData
import android.os.Bundle
import com.fenbetor.channel.asChannel
import com.fenbetor.channel.asFlowable
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.channel.valueOrEmpty
import com.fenbetor.channel.lazyLaunch
import com.fenbetor.channel.toLiveData
import com.fenbetor.fenbetor.analytic.event.AnalyticEvent
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.debug.PPDebug
import com.fenbetor.fenbetor.earning.auto.AutoEarningRepository
import com.fenbetor.fenbetor.extensions.log
import com.fenbetor.fenbetor.login.repositories.impl.UserRepository
import com.fenbetor.fenbetor.system.PPBuild
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.fenbetor.teacherincentives.models.TIInviteCodeResult
import com.fenbetor.teacherincentives.viewmodel.TIBaseViewModel
import io.reactivex.rxkotlin.Flowables
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.map
import kotlinx.coroutines.launch

class PPTIBaseViewModel @Inject constructor(private val tiRepository: TIRepository,
                                            private val debug: PPDebug,
                                            private val userRepository: UserRepository,
                                            private val store: Store,
                                            private val autoEarningRepository: AutoEarningRepository): TIBaseViewModel(), CoroutineScope {

    /**
     * Set to true on every selectedClassAction, including selections triggered after joining a
     * class by invite code.
     */
    override var shouldScroll: Boolean = false

    // Broadcast channels
    private val _classRooms = ConflatedBroadcastChannel<List<TIClassRoom>>()
    /**
     * Seeded with the position saved in Store, so selectedClassPosition has a value before the
     * user picks anything.
     */
    private val _selectedPosition = ConflatedBroadcastChannel(store.classroomPosition)

    private val job = Job()

    /**
     * Because every launch here uses this context, job.cancel in onCleared stops all forwarders
     * and pending lookups together.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    private val _classCount = ConflatedBroadcastChannel<Int>()
    override val classCount: Int
        get() = _classCount.valueOrEmpty

    /**
     * Each access calls toLiveData again, so every read of this property builds a new LiveData
     * from the channel.
     */
    override val rxClassCount: LiveData<Int>
        get() = _classCount.toLiveData(coroutineContext)

    override val selectedClassPosition: Int
        get() = _selectedPosition.value

    override val rxSelectedClassPosition: LiveData<Int>
        get() = _selectedPosition.toLiveData(coroutineContext)

    private val _shouldShowOnBoarding = ConflatedBroadcastChannel<Boolean>()
    override val shouldShowOnBoarding: Boolean
        get() = _shouldShowOnBoarding.valueOrEmpty

    override val listenShouldShowOnBoarding: LiveData<Boolean>
        get() = _shouldShowOnBoarding.toLiveData(coroutineContext)

    override fun tellTeacherAction() {
        log.v("Tell Teacher Action pressed")
    }

    override fun selectedClassAction(position: Int) {
        log.d("User selecting position $position")
        // The send happens inside a coroutine, so selectedClassPosition can still return the old
        // position right after this call returns. shouldScroll is set before the send so observers
        // reacting to the new position already see it as true.
        launch {
            shouldScroll = true
            _selectedPosition.send(position)
            store.classroomPosition = position
            postClassRewardViewed(position)
        }
    }

    /**
     * The position indexes the name-sorted list held in _classRooms, the same order the selection
     * uses.
     */
    override fun getClassViewModelArgs(position: Int): Bundle =
            PPTIClassViewModel.args(_classRooms.valueOrEmpty[position].id)

    override fun getClassTabViewModelArgs(position: Int): Bundle =
            PPTIClassTabViewModel.args(_classRooms.valueOrEmpty[position].id)

    override fun postSetupViewed(){
        AnalyticEvent("Teacher Rewards Landing Page Viewed")
            .post()
    }

    override fun postTIPageViewed(){
        AnalyticEvent("Teacher Rewards Viewed")
            .post()
    }

    /**
     * A null response returns an error without posting any event. A response that fails without a
     * message also returns the generic error, but its event is posted with no Success attribute.
     */
    override suspend fun inviteCodeAction(code: Int): TIInviteCodeResult {
        val response = tiRepository.addToClass(code) ?: return TIInviteCodeResult.error("Something went wrong")

        val event = AnalyticEvent("Classroom Code Entered")
                .attribute("Invite Code", code)
                .attribute("Total Classes", _classCount.valueOrEmpty)

        val result = when {
            response.success -> {
                event.attribute("Success", true)
                val data = response.data
                // If a successful response carries no data, the result is a success with an empty
                // message and no class switch.
                val message = if (data != null) {
                    // setupPendingId is launched, not awaited, so the switch to the new class
                    // happens later, once the list contains its id.
                    setupPendingId(data.classroomId) //Move to new class
                    "You have joined \"${data.classroomName}\" created by ${data.teacherName}"
                } else {
                    ""
                }
                TIInviteCodeResult.success(message)
            }
            response.message != null -> {
                val message = response.message
                event.attribute("Success", false)
                event.attribute("Failure Message", message)
                TIInviteCodeResult.error(message)
            }
            else -> {
                TIInviteCodeResult.error( "Something went wrong")
            }
        }

        event.post()

        return result
    }

    private fun setupChannels() = lazyLaunch {
        // Get from repository
        val classrooms = tiRepository.chGetClassRooms()

        /**
         * Forward channels
         */
        classrooms
                .map { classRooms -> classRooms.sortedBy { classRoom-> classRoom.attributes.name } }
                .forward(_classRooms)

        // Clear store of teacher student ids if the class rooms have changed
        launch {
            // The store is cleared on every list the channel delivers, including the first one.
            _classRooms.consumeEach {
                clearStore()
            }
        }

        _classRooms
                .openSubscription()
                .map {
                    // On the dev variant with the debug switch on, the count is forced to 0
                    // whatever the list size. For example, 3 classrooms then report 0.
                    if (PPBuild.variant == PPBuild.Variants.dev && debug.teacherStoreSetupSwitch) 0 else it.size
                }
                .forward(_classCount)

        // Setup this channel to subscribe to the three other ones in the rxKotlin way
        val classRoomF = tiRepository.chGetClassRooms().asFlowable()

        val autoEnabledF = autoEarningRepository
                .listenIsEnabled()
                .asFlowable()

        val showedOnBoardingF = autoEarningRepository
                .listenHasShownOnBoarding()
                .asFlowable()

        // The flag is true only when there is at least one classroom, auto-earning is enabled and
        // onboarding has not been shown. distinctUntilChanged keeps repeated equal values out of
        // _shouldShowOnBoarding.
        Flowables.combineLatest(classRoomF, autoEnabledF, showedOnBoardingF) { classRooms, autoEnabled, showedOnBoarding ->
            classRooms.isNotEmpty() && autoEnabled && !showedOnBoarding
        }
                .distinctUntilChanged()
                .asChannel()
                .forward(_shouldShowOnBoarding)
    }

    /**
     * Cancelling the job also ends any setupPendingId loop that is still waiting for its
     * classroom.
     */
    override fun onCleared() {
        super.onCleared()
        // Clears subscription to repository's classrooms
        job.cancel()
    }



    init {
        setupChannels()
    }

    private fun setupPendingId(classroomId: String) = launch {
        // The subscription first delivers the current list, then each new one. If the id never
        // appears, the loop waits until the job is cancelled, and consume closes the subscription
        // on exit.
        _classRooms.openSubscription().consume {
            var done = false
            loop@ for(classRooms in this){
                done = checkIds(classRooms, classroomId)
                if (done) break@loop
            }
        }
    }

    /**
     * Example: with ids [a, b, c] and id b, this calls selectedClassAction(1) and returns true. A
     * missing id returns false and leaves the selection unchanged.
     */
    private fun checkIds(classRooms: List<TIClassRoom>, id: String): Boolean {
        val list = classRooms.map { it.id }
        return when {
            list.contains(id) -> {
                selectedClassAction(list.indexOf(id))
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Reads the class at pos from the current sorted list. Missing attributes skip their event
     * attribute, but Time Window is always attached, because a null timeZone becomes the text
     * "null".
     */
    private fun postClassRewardViewed(pos: Int) {
        val school = userRepository.loggedIn.currentSchool
        val event = AnalyticEvent("Class Viewed")
        val className = _classRooms.valueOrNull?.get(pos)?.attributes?.name
        val rewardCount = _classRooms.valueOrNull?.get(pos)?.incentives?.size
        val timeZone = _classRooms.valueOrNull?.get(pos)?.attributes?.window?.timeZone
        if (className != null) {
            event.attribute("Class Name", className)
        }
        if (rewardCount != null) {
            event.attribute("Number of Rewards", rewardCount)
        }
        event.attribute("Time Window", timeZone.toString())
        if (school != null) {
            event.attribute("School Name", school.name)
            event.attribute("School ID", school.id)
        }
        event.post()
    }

    /**
     * setupChannels derives the onboarding flag from listenHasShownOnBoarding, so this call is how
     * that flag gets switched off.
     */
    override fun showedOnBoardingAction() {
        autoEarningRepository.setHasShownOnBoarding(true)
    }
}
