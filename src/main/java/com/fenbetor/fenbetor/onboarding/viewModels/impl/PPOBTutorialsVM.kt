/*
 * Runs the onboarding tutorial pager, keeping the current page index in a conflated broadcast
 * channel that starts at 0. The button label, from both the suspend getter and the Flow, is
 * derived from that index. The last page index is 4 when the repository returns any classrooms,
 * otherwise 3. buttonAction advances the index until that page, then routes by GPS permission
 * status.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl

import com.fenbetor.channel.valueOrWait
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.fenbetor.onboarding.routes.OBFinishedRoute
import com.fenbetor.fenbetor.onboarding.routes.OBLocationPermissionRoute
import com.fenbetor.fenbetor.onboarding.viewModels.OBTutorialsVM
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatusReady
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.teacherincentives.TIRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map

class PPOBTutorialsVM @Inject constructor(
    private val gpsService: GpsService,
    private val tiRepository: TIRepository
) : OBTutorialsVM() {
    /**
     * Conflated, so collectors only ever see the latest index.
     */
    private var _currentIndex = ConflatedBroadcastChannel<Int>(0)
    override var canScroll = false
    override suspend fun getCurrentIndex(): Int = _currentIndex.valueOrWait()
    override fun listenCurrentIndex(): Flow<Int> = _currentIndex.asFlow()
    override suspend fun getButtonText(): String {
        // Last tutorial index; one more when the user has a classroom
        val max = if (getHasClassroom()) 4 else 3
        return if (_currentIndex.valueOrWait() < max) "Next" else "Done"
    }

    override fun listenButtonText(): Flow<String> =
        _currentIndex.asFlow().map {
            // Classrooms are fetched again on each emitted index; with a classroom, index 3 maps
            // to "Next" and 4 to "Done".
            val max = if (getHasClassroom()) 4 else 3
            if (it < max) "Next" else "Done"
        }

    override suspend fun getHasClassroom() = tiRepository.getClassRooms().isEmpty().not()

    override fun buttonAction() {
        // Set before the coroutine starts, so it holds even when the press navigates instead of
        // advancing.
        canScroll = true
        launch(Dispatchers.Main) {
            val max = if (getHasClassroom()) 4 else 3

            // With no classroom, indices 0 to 2 advance one page and index 3 navigates.
            if (_currentIndex.value < max) {
                _currentIndex.offer(_currentIndex.value + 1)
            } else {
                when (gpsService.getPermissionsStatus()) {
                    is GPSPermissionsStatusReady ->
                        NavigationRouter.handle(OBFinishedRoute(false))
                    else -> NavigationRouter.handle(OBLocationPermissionRoute())
                }
            }
        }
    }
}
