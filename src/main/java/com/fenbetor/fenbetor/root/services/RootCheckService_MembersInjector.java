/*
 * Sets the rxRoutes field of an already built RootCheckService by pulling an RxServerService from
 * a Provider, in the shape Dagger's MembersInjector expects.
 */
package com.fenbetor.fenbetor.root.services;

import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RootCheckService_MembersInjector implements MembersInjector<RootCheckService> {
    private final Provider<RxServerService> rxRoutesProvider;

    public RootCheckService_MembersInjector(Provider<RxServerService> rxRoutesProvider) {
        this.rxRoutesProvider = rxRoutesProvider;
    }

    public static MembersInjector<RootCheckService> create(Provider<RxServerService> rxRoutesProvider) {
        return new RootCheckService_MembersInjector(rxRoutesProvider);
    }

    @Override
    public void injectMembers(RootCheckService instance) {
        // Calls the provider once per injection, so each instance receives whatever the provider
        // hands out at that moment.
        injectRxRoutes(instance, rxRoutesProvider.get());
    }

    /**
     * Static so a caller that already holds an RxServerService can assign it without a provider.
     * It writes the field directly, so rxRoutes must stay visible to this package.
     */
    public static void injectRxRoutes(RootCheckService instance, RxServerService rxRoutes) {
        instance.rxRoutes = rxRoutes;
    }
}
