/*
 * Dagger factory that builds NotificationSettingsHelper from an AnalyticsRoutes taken from its
 * provider.
 */
package com.fenbetor.fenbetor.services;

import com.fenbetor.fenbetor.services.server.routes.AnalyticsRoutes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSettingsHelper_Factory implements Factory<NotificationSettingsHelper> {
    private final Provider<AnalyticsRoutes> analyticsRoutesProvider;

    public NotificationSettingsHelper_Factory(Provider<AnalyticsRoutes> analyticsRoutesProvider) {
        this.analyticsRoutesProvider = analyticsRoutesProvider;
    }

    @Override
    public NotificationSettingsHelper get() {
        // Each get resolves the provider again and returns a new helper, so nothing is cached
        // here.
        return new NotificationSettingsHelper(analyticsRoutesProvider.get());
    }

    public static NotificationSettingsHelper_Factory create(Provider<AnalyticsRoutes> analyticsRoutesProvider) {
        return new NotificationSettingsHelper_Factory(analyticsRoutesProvider);
    }
}
