/*
 * Builds PurchaseRepository instances for injection from four providers: database, gifts routes,
 * GPS service and error tracker. Each get call asks every provider again and passes the results,
 * in constructor order, to a new repository. create takes the same four providers in the same
 * order and only calls the constructor.
 */
package com.fenbetor.fenbetor.gifts.repositories.impl;

import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.services.gps.GpsService;
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseRepository_Factory implements Factory<PurchaseRepository> {
  private final Provider<PPDatabase> databaseProvider;

  private final Provider<GiftsRoutes> giftsRoutesProvider;

  private final Provider<GpsService> gpsServiceProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  public PurchaseRepository_Factory(
      Provider<PPDatabase> databaseProvider,
      Provider<GiftsRoutes> giftsRoutesProvider,
      Provider<GpsService> gpsServiceProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    this.databaseProvider = databaseProvider;
    this.giftsRoutesProvider = giftsRoutesProvider;
    this.gpsServiceProvider = gpsServiceProvider;
    this.errorTrackerProvider = errorTrackerProvider;
  }

  @Override
  public PurchaseRepository get() {
    // Each call yields a new repository, and the providers alone decide whether the underlying
    // objects are shared.
    return new PurchaseRepository(
        databaseProvider.get(),
        giftsRoutesProvider.get(),
        gpsServiceProvider.get(),
        errorTrackerProvider.get());
  }

  /**
   * Parameter order mirrors the constructor; the four types are distinct, so a reordering mistake
   * fails to compile.
   */
  public static PurchaseRepository_Factory create(
      Provider<PPDatabase> databaseProvider,
      Provider<GiftsRoutes> giftsRoutesProvider,
      Provider<GpsService> gpsServiceProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    return new PurchaseRepository_Factory(
        databaseProvider, giftsRoutesProvider, gpsServiceProvider, errorTrackerProvider);
  }
}
