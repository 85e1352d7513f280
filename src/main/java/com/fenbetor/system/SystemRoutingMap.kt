/*
 * Binds each route type to a handler that carries out the matching screen change. Moves within the
 * navigation graph go through the NavController, dialogs through the FragmentManager, and system
 * screens or finishing through the Activity. Every handler gets these objects from
 * NavigationHelper, which is read from the application component on each access. All but the first
 * handler wait for the object to be ready before acting. Handlers read route arguments as it.args.
 * A new route needs a Route subclass, a handler here and, if it should be reachable by path, a
 * pattern in SystemPatternMap.
 */
package com.fenbetor.system

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.DialogFragment

import com.fenbetor.di.ApplicationComponentInjected
import com.fenbetor.lib.system.navigation.NavigationRouter
import com.fenbetor.lib.system.navigation.RouteRegistry
import com.fenbetor.lib.system.navigation.RoutingMap
import com.fenbetor.lib.system.navigation.register
import com.fenbetor.lib.system.navigation.routes.DismissDialogRoute
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.dialog.controller.PPAlertDialog
import com.fenbetor.fenbetor.dialog.models.DialogAction
import com.fenbetor.fenbetor.dialog.models.DialogActionHandler
import com.fenbetor.fenbetor.dialog.models.DialogActionStyle
import com.fenbetor.schools.SuggestSchoolDialog
import com.fenbetor.system.routes.AlertDialogRoute
import com.fenbetor.system.routes.ApplicationSettingsRoute
import com.fenbetor.system.routes.CompanyRoute
import com.fenbetor.system.routes.DriveRoute
import com.fenbetor.system.routes.EarningRoute
import com.fenbetor.system.routes.FinishActivityRoute
import com.fenbetor.system.routes.GiftsRoute
import com.fenbetor.system.routes.LeaderBoardRoute
import com.fenbetor.system.routes.LocationPermissionsDialogRoute
import com.fenbetor.system.routes.LocationPermissionsRequiredRoute
import com.fenbetor.system.routes.SettingsRoute
import com.fenbetor.system.routes.SuggestSchoolRoute
import com.fenbetor.system.routes.TIRoute

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

import kotlin.coroutines.CoroutineContext

class SystemRoutingMap : RoutingMap, ApplicationComponentInjected, CoroutineScope {
    /**
     * GlobalScope's context is empty, so this scope is only the main dispatcher with no parent
     * job: coroutines launched in it run on the UI thread and are not cancelled through this
     * scope.
     */
    override val coroutineContext: CoroutineContext
        get() = GlobalScope.coroutineContext + Dispatchers.Main

    override fun registerHandlers(registry: RouteRegistry) {
        // Pops the top back stack entry; if the helper has no fragment manager yet, the call is
        // skipped instead of waiting.
        registry.register<DismissDialogRoute> {
            val fragmentManager = navigationHelper.fragmentManager
            fragmentManager?.popBackStack()
        }

        // This handler and the similar ones below wait for the NavController, then navigate only
        // if that destination is not already current, so repeating the route does not stack the
        // same screen twice.
        registry.register<LeaderBoardRoute> {
            val navController = navigationHelper.waitForNavController()
            navController.navigateIfNotCurrent(R.id.leaderboardFragment)
        }

        registry.register<TIRoute> {
            val navController = navigationHelper.waitForNavController()
            navController.navigateIfNotCurrent(R.id.teacherStoreFragment)
        }

        registry.register<EarningRoute> {
            val navController = navigationHelper.waitForNavController()
            navController.navigateIfNotCurrent(R.id.earningFragment)
        }

        registry.register<DriveRoute> {
            val navController = navigationHelper.waitForNavController()
            navController.navigateIfNotCurrent(R.id.driveFragment)
        }

        registry.register<GiftsRoute> {
            val navController = navigationHelper.waitForNavController()
            navController.navigateIfNotCurrent(R.id.giftsFragment)
        }

        // Goes to gifts first, then applies the store profile action with a bundle. For id 7 the
        // bundle holds store_profile_company_ids = [7] and store_profile_selected_id = 7, which is
        // a one-company list with that company selected.
        registry.register<CompanyRoute> {
            val navController = navigationHelper.waitForNavController()
            navController.navigateIfNotCurrent(R.id.giftsFragment)
            val args = Bundle()
            args.putIntArray("store_profile_company_ids", listOf(it.args.id).toIntArray())
            args.putInt("store_profile_selected_id", it.args.id)
            navController.navigateIfNotCurrent(R.id.storeProfileAction, args)
        }

        registry.register<SettingsRoute> {
            val navController = navigationHelper.waitForNavController()
            navController.navigateIfNotCurrent(R.id.settingsFragment)
        }

        // Waits for the fragment manager, then dismisses every DialogFragment it currently holds
        // instead of popping the back stack.
        registry.register<DismissDialogRoute> {
            val manager = navigationHelper.waitForFragmentManager()
            manager.fragments.forEach { if (it is DialogFragment) it.dismiss() }
        }

        // Builds the alert from the route's title and message, adds its actions in list order, and
        // shows it under the tag "dialog", which the location permissions alert also uses.
        registry.register<AlertDialogRoute> {
            val builder = PPAlertDialog.buildInstance(it.args.title, it.args.message)
            it.args.actions.forEach { builder.addAction(it) }

            val dialog = builder.build()
            val manager = navigationHelper.waitForFragmentManager()
            dialog.show(manager, "dialog")
        }

        // Opens the system app-details screen; the package: URI built from the activity's package
        // name tells Settings which app to show.
        registry.register<ApplicationSettingsRoute> {
            val activity = navigationHelper.waitForActivity()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(intent)
        }

        // The fixed alert's single action sends ApplicationSettingsRoute through NavigationRouter,
        // so a tap reaches the settings handler above instead of starting an intent here.
        registry.register<LocationPermissionsDialogRoute> {
            val manager = navigationHelper.waitForFragmentManager()
            PPAlertDialog.buildInstance("Location Permissions Required", "We require location permissions so we can determine if you are on campus.")
                    .addAction(DialogAction("Change Settings", DialogActionStyle.accept, object: DialogActionHandler() { override fun handle(actionFields: List<String>) { NavigationRouter.handle(ApplicationSettingsRoute()) }}))
                    .build()
                    .show(manager, "dialog")
        }

        // Finishes the activity the helper provides once it is available.
        registry.register<FinishActivityRoute> {
            navigationHelper.waitForActivity().finish()
        }

        // Moves to the screen used when location permission is missing, unless it is already
        // showing.
        registry.register<LocationPermissionsRequiredRoute> {
            val navController = navigationHelper.waitForNavController()
            navController.navigateIfNotCurrent(R.id.locationPermissionRequiredFragment)
        }

        // Shows the school suggestion dialog under its own tag, separate from the "dialog" tag the
        // alerts use.
        registry.register<SuggestSchoolRoute> {
            val manager = navigationHelper.waitForFragmentManager()
            SuggestSchoolDialog.newInstance().show(manager, "suggest-school")
        }
    }

    /**
     * Read from the application component on every access rather than stored in this class.
     */
    internal val navigationHelper: NavigationHelper
        get() = applicationComponent.navigationHelper
}
