/*
 * Supplies a new PPGeoFenceService to Dagger on each get, wiring in a SchoolRoutes taken from the
 * stored provider at that moment, not when the factory is created.
 */
package com.fenbetor.fenbetor.services.geoFence.impl;

import com.fenbetor.fenbetor.services.server.routes.SchoolRoutes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPGeoFenceService_Factory implements Factory<PPGeoFenceService> {
  private final Provider<SchoolRoutes> schoolRoutesProvider;

  public PPGeoFenceService_Factory(Provider<SchoolRoutes> schoolRoutesProvider) {
    this.schoolRoutesProvider = schoolRoutesProvider;
  }

  @Override
  public PPGeoFenceService get() {
    return new PPGeoFenceService(schoolRoutesProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved here.
   */
  public static PPGeoFenceService_Factory create(Provider<SchoolRoutes> schoolRoutesProvider) {
    return new PPGeoFenceService_Factory(schoolRoutesProvider);
  }
}
