/*
 * Maps each onboarding route type to the handler that runs when that route is dispatched through a
 * RouteRegistry. Terms of Service is handled inline; every other route gets its own handler class.
 * All navigating handlers share one NavigationHelper instance, and most also receive this map,
 * which exposes two NavOptions. Handlers exist in the registry only after registerHandlers has
 * run.
 */
package com.fenbetor.fenbetor.onboarding

import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.fenbetor.lib.system.navigation.RouteHandler
import com.fenbetor.lib.system.navigation.RouteRegistry
import com.fenbetor.lib.system.navigation.RoutingMap
import com.fenbetor.navigation.NavigationHelper
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.gifts.WebViewHelper
import com.fenbetor.fenbetor.onboarding.routes.OBClassInviteCodeRoute
import com.fenbetor.fenbetor.onboarding.routes.OBContinueTeacherRoute
import com.fenbetor.fenbetor.onboarding.routes.OBFinishedRoute
import com.fenbetor.fenbetor.onboarding.routes.OBIntroRoute
import com.fenbetor.fenbetor.onboarding.routes.OBLoadingRoute
import com.fenbetor.fenbetor.onboarding.routes.OBLocationPermissionRoute
import com.fenbetor.fenbetor.onboarding.routes.OBNameEmailRoute
import com.fenbetor.fenbetor.onboarding.routes.OBPhoneRoute
import com.fenbetor.fenbetor.onboarding.routes.OBPrivacyPolicyRoute
import com.fenbetor.fenbetor.onboarding.routes.OBSchoolPickerRoute
import com.fenbetor.fenbetor.onboarding.routes.OBSmsCodeRoute
import com.fenbetor.fenbetor.onboarding.routes.OBTeacherSignUpRoute
import com.fenbetor.fenbetor.onboarding.routes.OBTermsOfServiceRoute
import com.fenbetor.fenbetor.onboarding.routes.OBTutorialsRoute
import kotlinx.coroutines.FlowPreview

class OBRoutingMap : RoutingMap {

    /**
     * Forward navigation slides the new screen in from the right and the old one out to the left;
     * popping plays the mirror pair.
     */
    internal val _navOptions: NavOptions = navOptions {
        anim {
            enter = R.anim.enter_from_right
            exit = R.anim.exit_to_left
            popExit = R.anim.exit_to_right
            popEnter = R.anim.enter_from_left
        }
    }

    /**
     * Uses the same animations as _navOptions, plus back-stack clearing for steps that must not be
     * backed out of.
     */
    internal val _clearingNavOptions: NavOptions = navOptions {
        anim {
            enter = R.anim.enter_from_right
            exit = R.anim.exit_to_left
            popExit = R.anim.exit_to_right
            popEnter = R.anim.enter_from_left
        }

        // Inclusive popUpTo removes OBIntroFragment and everything above it before navigating, so
        // Back cannot return to the intro or any screen stacked above it.
        popUpTo(R.id.OBIntroFragment) {
            inclusive = true
        }
    }

    @FlowPreview
    override fun registerHandlers(registry: RouteRegistry) {
        // Fetched once here, so every handler below shares this same NavigationHelper.
        val navigationHelper = NavigationHelper.instance

        // Terms of Service
        registry.register(OBTermsOfServiceRoute::class, object: RouteHandler<OBTermsOfServiceRoute> {
            // The route's contents are ignored: each dispatch builds a new WebViewHelper and opens
            // the same fixed terms URL.
            override suspend fun handle(route: OBTermsOfServiceRoute) { WebViewHelper().openWebView("https://company.example/terms") }
        })

        // Privacy Policy
        registry.register(OBPrivacyPolicyRoute::class, OBRoutingMapHandler2())

        // OB Teacher Sign Up
        registry.register(OBTeacherSignUpRoute::class, OBRoutingMapHandler3())

        // Loading
        registry.register(OBLoadingRoute::class, OBRoutingMapHandler4(navigationHelper))

        // Intro
        registry.register(OBIntroRoute::class, OBRoutingMapHandler5(navigationHelper))

        // This line and the handlers after it pass this map, so they can reach the animation and
        // clearing options above.
        registry.register(OBContinueTeacherRoute::class, OBRoutingMapHandler6(this, navigationHelper))

        // Phone
        registry.register(OBPhoneRoute::class, OBRoutingMapHandler7(this, navigationHelper))

        // SMS Code
        registry.register(OBSmsCodeRoute::class, OBRoutingMapHandler8(this, navigationHelper))

        // Name Email
        registry.register(OBNameEmailRoute::class, OBRoutingMapHandler9(this, navigationHelper))

        // Class Invite Code
        registry.register(OBClassInviteCodeRoute::class, OBRoutingMapHandler10(this, navigationHelper))

        // School Picker
        registry.register(OBSchoolPickerRoute::class, OBRoutingMapHandler11(this, navigationHelper))

        // Tutorials
        registry.register(OBTutorialsRoute::class, OBRoutingMapHandler12(this, navigationHelper))

        // Location Permission
        registry.register(OBLocationPermissionRoute::class, OBRoutingMapHandler13(this, navigationHelper))

        // Finished
        registry.register(OBFinishedRoute::class, OBRoutingMapHandler14(navigationHelper))
    }
}
