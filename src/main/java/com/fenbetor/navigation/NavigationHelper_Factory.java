/*
 * Builds a NavigationHelper on demand from the Application and a set of RoutingMap objects. Both
 * providers are stored unread, and each get() call reads them and constructs a new helper. Any
 * sharing of one instance therefore comes from scoping applied where this factory is used.
 */
package com.fenbetor.navigation;

import android.app.Application;

import com.fenbetor.lib.system.navigation.RoutingMap;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class NavigationHelper_Factory implements Factory<NavigationHelper> {
    private final Provider<Application> applicationProvider;
    private final Provider<Set<RoutingMap>> routingMapsProvider;

    public NavigationHelper_Factory(Provider<Application> applicationProvider, Provider<Set<RoutingMap>> routingMapsProvider) {
        this.applicationProvider = applicationProvider;
        this.routingMapsProvider = routingMapsProvider;
    }

    @Override
    public NavigationHelper get() {
        // The Application is fetched before the route set, matching the constructor's parameter
        // order; the set is passed whole, in whatever form the provider returns it.
        return new NavigationHelper(applicationProvider.get(), routingMapsProvider.get());
    }

    public static NavigationHelper_Factory create(Provider<Application> applicationProvider, Provider<Set<RoutingMap>> routingMapsProvider) {
        return new NavigationHelper_Factory(applicationProvider, routingMapsProvider);
    }
}
