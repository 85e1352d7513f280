/*
 * Binds PPNavigationRouter as the singleton NavigationRouter and adds SystemRoutingMap to the
 * multibound set of RoutingMap, which other modules can extend with their own maps.
 */
package com.fenbetor.di.modules

import com.fenbetor.lib.system.navigation.RoutingMap
import com.fenbetor.navigation.SystemRoutingMap
import com.fenbetor.fenbetor.navigation.NavigationRouter
import com.fenbetor.fenbetor.navigation.impl.PPNavigationRouter

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

import javax.inject.Singleton

@Module
abstract class NavigationModule {

    @Binds
    @Singleton
    abstract fun bindNavigationRouter(navigationRouter: PPNavigationRouter) : NavigationRouter

    // Routing Maps

    @Binds
    @IntoSet
    abstract fun bindSystemRoutingMap(map: SystemRoutingMap) : RoutingMap
}
