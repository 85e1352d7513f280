/*
 * Creates GiftPageAnalytics objects on demand, each from an AnalyticsRoutes value read from the
 * stored provider when get is called rather than when the factory is built.
 */
package com.fenbetor.fenbetor.analytics;

import com.fenbetor.fenbetor.services.server.routes.AnalyticsRoutes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftPageAnalytics_Factory implements Factory<GiftPageAnalytics> {
  private final Provider<AnalyticsRoutes> analyticsRoutesProvider;

  public GiftPageAnalytics_Factory(Provider<AnalyticsRoutes> analyticsRoutesProvider) {
    this.analyticsRoutesProvider = analyticsRoutesProvider;
  }

  @Override
  public GiftPageAnalytics get() {
    return new GiftPageAnalytics(analyticsRoutesProvider.get());
  }

  public static GiftPageAnalytics_Factory create(
      Provider<AnalyticsRoutes> analyticsRoutesProvider) {
    // Only wraps the provider; no AnalyticsRoutes is requested until get runs.
    return new GiftPageAnalytics_Factory(analyticsRoutesProvider);
  }
}
