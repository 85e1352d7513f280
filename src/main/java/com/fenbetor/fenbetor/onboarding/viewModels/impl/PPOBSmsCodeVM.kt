/*
 * Runs the SMS code step of onboarding. It checks that the entered code is six digits and saves it
 * in the shared view repository. It then shows a loading route and verifies the stored number and
 * code through the onboarding repository. Each result dismisses the loading dialog on the main
 * thread and routes to name and email entry, location permission or the finished screen. A failure
 * becomes an alert instead.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl

import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.system.navigation.routes.DismissDialogRoute
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.fenbetor.login.errors.LoginError
import com.fenbetor.fenbetor.onboarding.repo.OBRepository
import com.fenbetor.fenbetor.onboarding.repo.OBViewRepository
import com.fenbetor.fenbetor.onboarding.routes.OBFinishedRoute
import com.fenbetor.fenbetor.onboarding.routes.OBLoadingRoute
import com.fenbetor.fenbetor.onboarding.routes.OBLocationPermissionRoute
import com.fenbetor.fenbetor.onboarding.routes.OBNameEmailRoute
import com.fenbetor.fenbetor.onboarding.viewModels.OBSmsCodeVM
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatusReady
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.system.routes.AlertDialogArgs
import com.fenbetor.system.routes.AlertDialogRoute

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PPOBSmsCodeVM @Inject constructor(
    private val obRepository: OBRepository,
    private val obViewRepository: OBViewRepository,
    private val gpsService: GpsService
) : OBSmsCodeVM() {

    /**
     * The match must cover the whole input, so "123456" passes while "12345" and "1234567" fail.
     */
    private val codeRegex = "\\d{6}".toRegex()

    override fun validateCode(code: String) = codeRegex.matches(code)

    /**
     * The code is saved first so later steps can read it from the view repository. The loading
     * route opened here is dismissed by both the result path and the error path.
     */
    override fun continueAction(code: String) {
        obViewRepository.code = code
        NavigationRouter.handle(OBLoadingRoute())
        verifyCode(obViewRepository.number, code)
    }

    override fun resendVerificationCodeAction() {
        obRepository.postMobile(obViewRepository.number)
    }

    private fun verifyCode(number: String, code: String) {
        launch {
            try {
                // Each value the flow emits causes one dismissal and one navigation. An exception
                // from the flow or from inside collect falls to the catch below.
                obRepository.verify(number, code).collect { message ->
                    withContext(Dispatchers.Main) {
                        // Navigation runs on the main dispatcher, and this dismissal closes the
                        // loading route opened by continueAction.
                        NavigationRouter.handle(DismissDialogRoute())
                        // Only the exact text "sign-in" leads to name and email entry, and every
                        // other message goes through onBoard.
                        if (message == "sign-in") {
                            signIn()
                        } else {
                            onBoard()
                        }
                    }
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    handleError(e)
                }
            }
        }
    }

    private fun signIn() {
        NavigationRouter.handle(OBNameEmailRoute())
    }

    /**
     * Runs in its own main-thread coroutine so the permission status can be awaited. A ready
     * status skips the permission screen and passes false to the finished route.
     */
    private fun onBoard() = launch(Dispatchers.Main) {
        val permissions = gpsService.getPermissionsStatus()
        if (permissions is GPSPermissionsStatusReady) {
            NavigationRouter.handle(OBFinishedRoute(false))
        } else {
            NavigationRouter.handle(OBLocationPermissionRoute())
        }
    }

    /**
     * Dismisses the loading dialog before opening the alert. A LoginError shows its own message,
     * and any other throwable shows a generic server message. Both offer one Try Again action with
     * no handler.
     */
    private fun handleError(error: Throwable) {
        NavigationRouter.handle(DismissDialogRoute())
        val args = when (error) {
            is LoginError -> AlertDialogArgs(
                "Confirmation Code Error",
                error.message,
                listOf(DialogAction("Try Again", DialogActionStyle.accept, null))
            )
            else -> AlertDialogArgs(
                "Confirmation Code Error",
                "Sorry, something is wrong with our servers. Please try again.",
                listOf(DialogAction("Try Again", DialogActionStyle.accept, null))
            )

        }
        NavigationRouter.handle(AlertDialogRoute(args))
    }

}
