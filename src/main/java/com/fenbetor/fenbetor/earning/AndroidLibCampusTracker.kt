/*
 * Adapts the app's CampusTracker to the library's CampusTracker interface by converting each
 * CampusTrackerResult with toLibResult. The one-shot methods suspend on status(), while the
 * streaming methods turn the Flowable rxStatus into a ReceiveChannel and map each item. Every
 * conversion reads the logged-in user's default school at that moment, which fills in off-campus
 * results that carry no school.
 */
package com.fenbetor.fenbetor.earning

import com.fenbetor.channel.asChannel
import com.fenbetor.lib.system.campus.CampusTracker as LibCampusTracker
import com.fenbetor.lib.system.campus.model.CampusResult
import com.fenbetor.fenbetor.data.toUserSchool
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.schools.models.UserSchool
import javax.inject.Inject
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.map

class AndroidLibCampusTracker @Inject constructor(private val campusTracker: CampusTracker,
                                                  private val userRepository: UserRepositoryInterface)
    : LibCampusTracker {

    /**
     * Throws NullPointerException when the logged-in user has no default school; every conversion
     * calls this, so on-campus results fail then too.
     */
    private fun getDefaultSchool(): UserSchool = userRepository.loggedIn.defaultSchool!!.toUserSchool()

    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun monitorCampusResult()
            : ReceiveChannel<CampusResult> = campusTracker
            .rxStatus.asChannel()
            .map { it.toLibResult(getDefaultSchool()) }

    override suspend fun peekCampusResult()
            : CampusResult = campusTracker.status()
            .toLibResult(getDefaultSchool())

    /**
     * Same as peekCampusResult: both query status() once and convert the result.
     */
    override suspend fun getCampusResult()
            : CampusResult = campusTracker.status()
            .toLibResult(getDefaultSchool())

    /**
     * Same stream as monitorCampusResult; each call converts rxStatus to a channel anew.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun listenCampusResult()
            : ReceiveChannel<CampusResult> = campusTracker
            .rxStatus.asChannel()
            .map { it.toLibResult(getDefaultSchool()) }
}
