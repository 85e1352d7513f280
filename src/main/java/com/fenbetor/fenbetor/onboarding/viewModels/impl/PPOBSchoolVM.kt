/*
 * Keeps the name of a school streamed from a repository for an onboarding school screen. On
 * selection, it fetches that school from the server, stores it as the logged-in user's default
 * school, and then navigates. The init block starts listenForSchool, which pushes every non-null
 * repository value into the conflated _school channel. getName and listenName both read that
 * channel. selectedAction shows a loading route first, and later either dismisses it or finishes
 * the activity.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl

import android.os.Bundle
import com.fenbetor.lib.utilities.coroutines.forward
import com.fenbetor.channel.valueOrWait
import com.fenbetor.di.qualifiers.VMArgs
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.system.navigation.routes.DismissDialogRoute
import com.fenbetor.fenbetor.data.School
import com.fenbetor.fenbetor.extensions.background
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.onboarding.routes.OBLoadingRoute
import com.fenbetor.fenbetor.onboarding.routes.OBTutorialsRoute
import com.fenbetor.fenbetor.onboarding.viewModels.OBSchoolVM
import com.fenbetor.fenbetor.services.server.RxServerService
import com.fenbetor.schools.ListSchoolRepository
import com.fenbetor.schools.models.SearchedSchool
import com.fenbetor.system.routes.FinishActivityRoute
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.filter
import kotlinx.coroutines.channels.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map

class PPOBSchoolVM @Inject constructor(
        @VMArgs args: Bundle,
        private val schoolRepository: ListSchoolRepository,
        val rxServerService: RxServerService,
        val userRepository: UserRepositoryInterface
): OBSchoolVM(args) {

    /**
     * Conflated, so it holds only the latest school, and new listenName collectors start from that
     * value.
     */
    private val _school = ConflatedBroadcastChannel<SearchedSchool>()

    init {
        launch {
            listenForSchool()
        }
    }

    override suspend fun getName(): String = _school.valueOrWait().name

    override fun listenName(): Flow<String> {
        return _school.asFlow().map {
            it.name
        }
    }

    /**
     * The loading route is shown synchronously, before the coroutine starts, so it is up for the
     * whole server request.
     */
    override fun selectedAction() {
        NavigationRouter.handle(OBLoadingRoute())
        launch {
            // The Rx subscription is bridged into the coroutine so the default school is set only
            // after the server returns; on an error the loading route is dismissed and the routing
            // below never runs.
            val school = try {
                // The coroutine is resumed once, with either the school or the Rx error; that
                // error is rethrown here and caught below.
                suspendCoroutine<School> { cont ->
                    rxServerService.getSchool(schoolId.toLong())
                            .background()
                            .subscribe({ school ->
                                cont.resume(school)
                            }, { error ->
                                cont.resumeWithException(error)
                            })
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    NavigationRouter.handle(DismissDialogRoute())
                }
                return@launch
            }
            // Set before navigating, so the next screen already sees the new default school.
            userRepository.loggedIn.defaultSchool = school

            withContext(Dispatchers.Main) {
                if (isOnBoarding) {
                    // Dismiss the dialog
                    // Then go to OBTutorials
                    NavigationRouter.handle(DismissDialogRoute())
                    NavigationRouter.handle(OBTutorialsRoute())
                } else {
                    // Outside onboarding, the activity is finished directly, with no separate
                    // DismissDialogRoute.
                    NavigationRouter.handle(FinishActivityRoute())
                }
            }
        }
    }

    private suspend fun listenForSchool() {
        // Null emissions are dropped first, so the `!!` in the next step cannot throw.
        schoolRepository.listenSchoolById(schoolId)
                .filter { it != null }
                .map { it!! }
                .forward(_school)
    }

}
