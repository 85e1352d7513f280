/*
 * Runs the onboarding step where a user enters a class invite code, starting onboarding when the
 * view model is created and checking codes against a five-digit pattern. On submit it shows a
 * loading route, asks the teacher-incentives repository to add the user to the class and branches
 * on the reply. A successful reply leads to loading the classroom, then its school, saving that
 * school as the logged-in user's default school and showing a short success alert before the
 * tutorials. A null or failed reply swaps the loading screen for a "Sorry" alert with a "Try
 * Again" action. Without a code, the GPS permission status picks the next screen.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl

import com.fenbetor.firebase.FirebaseResponse
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.system.navigation.routes.DismissDialogRoute
import com.fenbetor.lib.utilities.coroutines.valueThenCancel
import com.fenbetor.fenbetor.data.toSchool
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.onboarding.repo.OBRepository
import com.fenbetor.fenbetor.onboarding.routes.OBLoadingRoute
import com.fenbetor.fenbetor.onboarding.routes.OBLocationPermissionRoute
import com.fenbetor.fenbetor.onboarding.routes.OBSchoolPickerRoute
import com.fenbetor.fenbetor.onboarding.routes.OBTutorialsRoute
import com.fenbetor.fenbetor.onboarding.viewModels.OBClassInviteCodeVM
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatusReady
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.schools.UserSchoolRepository
import com.fenbetor.schools.models.UserSchool
import com.fenbetor.system.routes.AlertDialogArgs
import com.fenbetor.system.routes.AlertDialogRoute
import com.fenbetor.teacherincentives.TIRepository
import com.fenbetor.teacherincentives.models.TIClassRoom
import com.fenbetor.teacherincentives.models.TIInviteResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.filter
import kotlinx.coroutines.channels.map
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import javax.inject.Inject

class PPOBClassInviteCodeVM @Inject constructor(
        private val tiRepository: TIRepository,
        private val gpsService: GpsService,
        private val userRepository: UserRepositoryInterface,
        private val schoolRepository: UserSchoolRepository,
        private val obRepository: OBRepository
) : OBClassInviteCodeVM() {


    /**
     * This will be our basic inline code validator.
     * 5 digits long
     */
    private val codeRegex: Regex = Regex("""\d{5}""")

    init {
        // Runs once per view model instance, before any code check or submit can happen.
        obRepository.startOnBoarding()
    }

    override fun validateInviteCode(code: String): Boolean {
        // matches requires the whole string to fit, so "12345" passes while "1234", "123456" and
        // "12a45" fail.
        return code.matches(codeRegex)
    }

    override fun submitAction(code: String) {
        // Show Loading
        NavigationRouter.handle(OBLoadingRoute())
        launch {
            // toInt drops leading zeros, so a typed "01234" reaches the repository as 1234.
            val response = tiRepository.addToClass(code.toInt())
            // A null reply means no response came back; otherwise the reply's success flag picks
            // the branch.
            when {
                response == null -> {
                    handleNullResult()
                }
                response.success -> {
                    handleSuccessResult(response = response)
                } else -> {
                    handleFailedResult(response = response)
                }
            }
        }
    }

    override fun noCodeAction() {
        launch {
            // Only a ready status opens the school picker; any other status first routes to the
            // location permission screen.
            val permissions = gpsService.getPermissionsStatus()
            when {
                permissions is GPSPermissionsStatusReady -> {
                    NavigationRouter.handle(OBSchoolPickerRoute(true))
                }
                else -> {
                    NavigationRouter.handle(OBLocationPermissionRoute())
                }
            }
        }
    }

    private suspend fun handleSuccessResult(response: FirebaseResponse<TIInviteResponse>) {
        // The success branch reads data without a null fallback, so it depends on success replies
        // carrying invite data.
        val inviteData = response.data!!
        val message = "You have joined \"${inviteData.classroomName}\" created by ${inviteData.teacherName}"
        val args = AlertDialogArgs(
                title = "Success",
                message = message,
                actions = emptyList()
        )
        // Suspends until the classroom channel yields its first non-null value, then cancels the
        // channel.
        val room: TIClassRoom = tiRepository.chGetClassRoom(inviteData.classroomId)
                .filter { it != null }
                .map { it!! }
                .valueThenCancel()
        // Bridges the Rx school stream into this coroutine, and take(1) keeps resume to a single
        // call; it waits until a school with a non-null value arrives.
        val school: UserSchool = suspendCoroutine {
            schoolRepository.rxGet(room.attributes.schoolId)
                    .filter { it.value != null }
                    .map { it.value!! }
                    .take(1)
                    .subscribe { school -> it.resume(school) }
        }
        // The default school is stored before any of the navigation below runs.
        userRepository.loggedIn.defaultSchool = school.toSchool()
        // All route changes in this block are made on the main dispatcher.
        withContext(Dispatchers.Main) {
            NavigationRouter.handle(DismissDialogRoute())
            NavigationRouter.handle(AlertDialogRoute(args))
            // The success alert has no actions, so this block dismisses it itself after 1500 ms
            // and then opens the tutorials.
            delay(1500)
            NavigationRouter.handle(DismissDialogRoute())
            NavigationRouter.handle(OBTutorialsRoute())
        }
    }

    private suspend fun handleFailedResult(response: FirebaseResponse<TIInviteResponse>) {
        // The server's message is shown when present; otherwise a generic fallback is used.
        val message = response.message ?: "Something went wrong"
        val args = AlertDialogArgs(
                title = "Sorry",
                message = message,
                actions = listOf(
                        DialogAction(
                                title = "Try Again",
                                style = DialogActionStyle.accept,
                                handler = null
                        )
                )
        )
        withContext(Dispatchers.Main) {
            NavigationRouter.handle(DismissDialogRoute())
            NavigationRouter.handle(AlertDialogRoute(args))
        }
    }

    private suspend fun handleNullResult() {
        // Same retry alert as the failed branch, but with a fixed message because there is no
        // response to read one from.
        val args = AlertDialogArgs(
                title = "Sorry",
                message = "Something went wrong",
                actions = listOf(
                        DialogAction(
                                title = "Try Again",
                                style = DialogActionStyle.accept,
                                handler = null
                        )
                )
        )
        withContext(Dispatchers.Main) {
            NavigationRouter.handle(DismissDialogRoute())
            NavigationRouter.handle(AlertDialogRoute(args))
        }
    }
}
