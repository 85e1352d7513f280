/*
 * Injects five fields into a CompanyProfileViewModel: purchase repository, error tracker,
 * favorites service, server service and GPS service. Providers are captured at construction and
 * only resolved inside injectMembers, once each per call. Each value goes to a static setter that
 * writes the field directly. Because those setters are public and static, other injection code can
 * assign a single field without an instance of this class.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl;

import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.favorites.FavoritesInterFace;
import com.fenbetor.fenbetor.gifts.repositories.PurchaseRepositoryInterface;
import com.fenbetor.fenbetor.services.gps.GpsService;
import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompanyProfileViewModel_MembersInjector implements
    MembersInjector<CompanyProfileViewModel> {
  private final Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  private final Provider<FavoritesInterFace> favoriteServiceProvider;

  /**
   * Supplies the RxServerService that ends up in the view model's rxRoutes field.
   */
  private final Provider<RxServerService> rxRoutesProvider;

  private final Provider<GpsService> gpsServiceProvider;

  public CompanyProfileViewModel_MembersInjector(
      Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<FavoritesInterFace> favoriteServiceProvider,
      Provider<RxServerService> rxRoutesProvider, Provider<GpsService> gpsServiceProvider) {
    this.purchaseRepositoryProvider = purchaseRepositoryProvider;
    this.errorTrackerProvider = errorTrackerProvider;
    this.favoriteServiceProvider = favoriteServiceProvider;
    this.rxRoutesProvider = rxRoutesProvider;
    this.gpsServiceProvider = gpsServiceProvider;
  }

  public static MembersInjector<CompanyProfileViewModel> create(
      Provider<PurchaseRepositoryInterface> purchaseRepositoryProvider,
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<FavoritesInterFace> favoriteServiceProvider,
      Provider<RxServerService> rxRoutesProvider, Provider<GpsService> gpsServiceProvider) {
    return new CompanyProfileViewModel_MembersInjector(purchaseRepositoryProvider, errorTrackerProvider, favoriteServiceProvider, rxRoutesProvider, gpsServiceProvider);
  }

  @Override
  public void injectMembers(CompanyProfileViewModel instance) {
    injectPurchaseRepository(instance, purchaseRepositoryProvider.get());
    injectErrorTracker(instance, errorTrackerProvider.get());
    injectFavoriteService(instance, favoriteServiceProvider.get());
    // Assignment follows the field order above. If a provider fails, the sequence stops, and later
    // fields such as gpsService keep their prior values.
    injectRxRoutes(instance, rxRoutesProvider.get());
    injectGpsService(instance, gpsServiceProvider.get());
  }

  public static void injectPurchaseRepository(CompanyProfileViewModel instance,
      PurchaseRepositoryInterface purchaseRepository) {
    instance.purchaseRepository = purchaseRepository;
  }

  public static void injectErrorTracker(CompanyProfileViewModel instance,
      ErrorTracker errorTracker) {
    instance.errorTracker = errorTracker;
  }

  public static void injectFavoriteService(CompanyProfileViewModel instance,
      FavoritesInterFace favoriteService) {
    instance.favoriteService = favoriteService;
  }

  public static void injectRxRoutes(CompanyProfileViewModel instance, RxServerService rxRoutes) {
    // Replaces any earlier value, and does not check for null.
    instance.rxRoutes = rxRoutes;
  }

  public static void injectGpsService(CompanyProfileViewModel instance, GpsService gpsService) {
    instance.gpsService = gpsService;
  }
}
