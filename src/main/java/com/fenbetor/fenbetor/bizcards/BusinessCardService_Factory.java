/*
 * Constructs BusinessCardService objects from four collaborators: gift routes, favorites, a
 * company repository and a debug interface. The providers are captured once, through the
 * constructor or the static create method. Each get call reads all four in that fixed order and
 * passes them by position to a new service.
 */
package com.fenbetor.fenbetor.bizcards;

import com.fenbetor.fenbetor.debug.DebugInterface;
import com.fenbetor.fenbetor.favorites.Favorites;
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface;
import com.fenbetor.fenbetor.services.server.routes.GiftsRoutes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessCardService_Factory implements Factory<BusinessCardService> {
  /**
   * Typed GiftsRoutes despite its company name; it feeds the service's first constructor
   * parameter.
   */
  private final Provider<GiftsRoutes> companyRoutesProvider;

  private final Provider<Favorites> favoriteServiceProvider;

  private final Provider<CompanyRepositoryInterface> companyRepositoryProvider;

  private final Provider<DebugInterface> debugProvider;

  public BusinessCardService_Factory(
      Provider<GiftsRoutes> companyRoutesProvider,
      Provider<Favorites> favoriteServiceProvider,
      Provider<CompanyRepositoryInterface> companyRepositoryProvider,
      Provider<DebugInterface> debugProvider) {
    this.companyRoutesProvider = companyRoutesProvider;
    this.favoriteServiceProvider = favoriteServiceProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
    this.debugProvider = debugProvider;
  }

  @Override
  public BusinessCardService get() {
    // Providers are read in argument order, so if one throws, the later ones are not read and no
    // service is built.
    return new BusinessCardService(
        companyRoutesProvider.get(),
        favoriteServiceProvider.get(),
        companyRepositoryProvider.get(),
        debugProvider.get());
  }

  public static BusinessCardService_Factory create(
      Provider<GiftsRoutes> companyRoutesProvider,
      Provider<Favorites> favoriteServiceProvider,
      Provider<CompanyRepositoryInterface> companyRepositoryProvider,
      Provider<DebugInterface> debugProvider) {
    return new BusinessCardService_Factory(
        companyRoutesProvider,
        favoriteServiceProvider,
        companyRepositoryProvider,
        debugProvider);
  }
}
