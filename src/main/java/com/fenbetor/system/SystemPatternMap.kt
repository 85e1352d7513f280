/*
 * Maps URL-style path patterns to factories so that a matched path can be turned into a route
 * object. Each registration pairs one pattern with a lambda that builds the route. Patterns with a
 * typed segment also pass a serializer for the route's argument class. The order of the calls
 * matters, as the note below says, and the plain "/gifts" path comes before its longer
 * "/gifts/<id:number>" form.
 */
package com.fenbetor.system

import com.fenbetor.lib.system.navigation.PatternMap
import com.fenbetor.lib.system.navigation.PatternRegistry
import com.fenbetor.system.routes.CompanyRoute
import com.fenbetor.system.routes.CompanyRouteArgs
import com.fenbetor.system.routes.DriveRoute
import com.fenbetor.system.routes.EarningRoute
import com.fenbetor.system.routes.GiftsRoute
import com.fenbetor.system.routes.LeaderBoardRoute
import com.fenbetor.system.routes.SettingsRoute
import com.fenbetor.system.routes.TIRoute

class SystemPatternMap : PatternMap {
    override fun registerPatterns(registry: PatternRegistry) {
        // register less restrictive paths first!
        registry.register(
            factory = { TIRoute() },
            pattern = "/teacher_incentives"
        )

        registry.register(
            factory = { LeaderBoardRoute() },
            pattern = "/leaderboard"
        )

        registry.register(
            factory = { EarningRoute() },
            pattern = "/earning"
        )

        registry.register(
            factory = { DriveRoute() },
            pattern = "/drive"
        )

        registry.register(
            factory = { GiftsRoute() },
            pattern = "/gifts"
        )

        // The factory receives CompanyRouteArgs, typed by the serializer passed alongside, and the
        // <id:number> segment names its id field, so "/gifts/7" is meant to produce a CompanyRoute
        // with id 7.
        registry.register(
            factory = { CompanyRoute(it) },
            serializer = CompanyRouteArgs.serializer(),
            pattern = "/gifts/<id:number>"
        )

        registry.register(
            factory = { SettingsRoute() },
            pattern = "/settings"
        )
    }
}
