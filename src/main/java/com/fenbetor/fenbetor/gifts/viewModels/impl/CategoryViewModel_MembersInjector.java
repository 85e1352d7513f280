/*
 * Performs field injection for CategoryViewModel, setting five dependencies: category and company
 * repositories, a GPS service, an application tracker and a favorites service. The constructor and
 * create() only store the providers, and nothing is fetched until injectMembers runs. That method
 * calls each provider once and assigns the result through the matching static inject method. The
 * target instance must already exist, and its fields must be visible to this package because they
 * are written directly.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl;

import com.fenbetor.fenbetor.favorites.FavoritesInterFace;
import com.fenbetor.fenbetor.gifts.repositories.CategoryRepositoryInterface;
import com.fenbetor.fenbetor.gifts.repositories.CompanyRepositoryInterface;
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;
import com.fenbetor.fenbetor.services.gps.GpsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryViewModel_MembersInjector implements
    MembersInjector<CategoryViewModel> {
  private final Provider<CategoryRepositoryInterface> categoryRepositoryProvider;

  private final Provider<CompanyRepositoryInterface> companyRepositoryProvider;

  private final Provider<GpsService> gpsServiceProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<FavoritesInterFace> favoriteServiceProvider;

  public CategoryViewModel_MembersInjector(
      Provider<CategoryRepositoryInterface> categoryRepositoryProvider,
      Provider<CompanyRepositoryInterface> companyRepositoryProvider,
      Provider<GpsService> gpsServiceProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<FavoritesInterFace> favoriteServiceProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
    this.gpsServiceProvider = gpsServiceProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.favoriteServiceProvider = favoriteServiceProvider;
  }

  public static MembersInjector<CategoryViewModel> create(
      Provider<CategoryRepositoryInterface> categoryRepositoryProvider,
      Provider<CompanyRepositoryInterface> companyRepositoryProvider,
      Provider<GpsService> gpsServiceProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<FavoritesInterFace> favoriteServiceProvider) {
    // Argument order mirrors the constructor. Each Provider here has a different type parameter,
    // so a swapped pair would fail to compile.
    return new CategoryViewModel_MembersInjector(categoryRepositoryProvider, companyRepositoryProvider, gpsServiceProvider, applicationTrackerProvider, favoriteServiceProvider);
  }

  @Override
  public void injectMembers(CategoryViewModel instance) {
    // Providers are called in this order, with one get() per field per injection. If a provider
    // throws, the later fields stay unset while the earlier ones keep their new values.
    injectCategoryRepository(instance, categoryRepositoryProvider.get());
    injectCompanyRepository(instance, companyRepositoryProvider.get());
    injectGpsService(instance, gpsServiceProvider.get());
    injectApplicationTracker(instance, applicationTrackerProvider.get());
    injectFavoriteService(instance, favoriteServiceProvider.get());
  }

  public static void injectCategoryRepository(CategoryViewModel instance,
      CategoryRepositoryInterface categoryRepository) {
    // Overwrites whatever repository the view model held before, without a null check.
    instance.categoryRepository = categoryRepository;
  }

  public static void injectCompanyRepository(CategoryViewModel instance,
      CompanyRepositoryInterface companyRepository) {
    instance.companyRepository = companyRepository;
  }

  public static void injectGpsService(CategoryViewModel instance, GpsService gpsService) {
    instance.gpsService = gpsService;
  }

  public static void injectApplicationTracker(CategoryViewModel instance,
      ApplicationTracker applicationTracker) {
    instance.applicationTracker = applicationTracker;
  }

  public static void injectFavoriteService(CategoryViewModel instance,
      FavoritesInterFace favoriteService) {
    // Like the other setters, this stores a null from the provider or caller as is.
    instance.favoriteService = favoriteService;
  }
}
