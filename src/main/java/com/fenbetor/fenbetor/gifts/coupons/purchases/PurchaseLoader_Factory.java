/*
 * Builds PurchaseLoader objects from four providers: gifts routes, the PPDatabase, the error
 * tracker and the purchase repository. The constructor and the static create method only store
 * these providers, so nothing is resolved until get is called. get then asks each provider for a
 * value and passes the four values positionally to the PurchaseLoader constructor.
 */
package com.fenbetor.fenbetor.gifts.coupons.purchases;

import com.fenbetor.fenbetor.database.database.PPDatabase;
import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.gifts.repositories.impl.PurchaseRepository;
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseLoader_Factory implements Factory<PurchaseLoader> {
  private final Provider<GiftsRoutes> giftsRoutesProvider;

  private final Provider<PPDatabase> databaseProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  private final Provider<PurchaseRepository> purchaseRepositoryProvider;

  public PurchaseLoader_Factory(
      Provider<GiftsRoutes> giftsRoutesProvider,
      Provider<PPDatabase> databaseProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<PurchaseRepository> purchaseRepositoryProvider) {
    this.giftsRoutesProvider = giftsRoutesProvider;
    this.databaseProvider = databaseProvider;
    this.errorTrackerProvider = errorTrackerProvider;
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
  }

  @Override
  public PurchaseLoader get() {
    // Each call resolves all four providers again and returns a new loader; the argument order
    // must match PurchaseLoader's constructor.
    return new PurchaseLoader(
        giftsRoutesProvider.get(),
        databaseProvider.get(),
        errorTrackerProvider.get(),
        purchaseRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static PurchaseLoader_Factory create(
      Provider<GiftsRoutes> giftsRoutesProvider,
      Provider<PPDatabase> databaseProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<PurchaseRepository> purchaseRepositoryProvider) {
    return new PurchaseLoader_Factory(
        giftsRoutesProvider, databaseProvider, errorTrackerProvider, purchaseRepositoryProvider);
  }
}
