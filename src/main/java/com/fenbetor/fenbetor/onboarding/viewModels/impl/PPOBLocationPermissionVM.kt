/*
 * Runs the location-permission step of onboarding: the continue action and the permission-result
 * callback both run one status check. That check either moves on, or has the fragment ask for
 * permission or for a settings change. Moving on picks the school picker or the finished route,
 * based on the logged-in user's default school.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl

import android.support.v4.app.Fragment

import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface
import com.fenbetor.fenbetor.onboarding.routes.OBFinishedRoute
import com.fenbetor.fenbetor.onboarding.routes.OBSchoolPickerRoute
import com.fenbetor.fenbetor.onboarding.viewModels.OBLocationPermissionVM
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatusDenied
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatusReady
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatusResolvableSettingsIssue
import com.fenbetor.fenbetor.services.gps.GPSPermissionsStatusUnresolvableSettingsIssue
import com.fenbetor.fenbetor.services.gps.GpsService
import com.fenbetor.fenbetor.services.gps.askForPermissions
import com.fenbetor.fenbetor.services.gps.resolveSettings

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PPOBLocationPermissionVM @Inject constructor(
    private val gpsService: GpsService,
    private val userRepository: UserRepositoryInterface
) : OBLocationPermissionVM() {
    private val _bag = CompositeDisposable()

    override fun continueAction(fragment: Fragment) {
        checkPermission(fragment)
    }

    override fun permissionCheckResult(fragment: Fragment) {
        // The GPS service is notified before the re-check so it can account for the user's answer
        // to the request.
        this.gpsService.permissionsChanged()
        checkPermission(fragment)
    }

    private fun checkPermission(fragment: Fragment) = launch(Dispatchers.Main) {
        // An unresolvable settings issue moves forward just like ready, so onboarding never stalls
        // on it; only denial or a resolvable settings issue keeps the user here.
        when (val gpsStatus = gpsService.getPermissionsStatus()) {
            is GPSPermissionsStatusReady -> navigateForward()
            is GPSPermissionsStatusDenied -> fragment.askForPermissions(gpsStatus)
            is GPSPermissionsStatusUnresolvableSettingsIssue -> navigateForward()
            is GPSPermissionsStatusResolvableSettingsIssue -> fragment.resolveSettings(gpsStatus)
        }
    }

    /**
     * For example, a logged-in user with no default school goes to the school picker in onboarding
     * mode, while one with a school goes to the finished route flagged to go to the classroom.
     */
    private fun navigateForward() =
        if(this.userRepository.loggedIn.defaultSchool == null) {
            NavigationRouter.handle(
                route = OBSchoolPickerRoute(isOnBoarding = true)
            )
        } else {
            NavigationRouter.handle(
                route = OBFinishedRoute(goToClassroom = true)
            )
        }
}
