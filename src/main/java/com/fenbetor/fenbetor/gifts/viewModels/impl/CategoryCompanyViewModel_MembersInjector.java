/*
 * Fills two fields of an already constructed CategoryCompanyViewModel: an error tracker and a GPS
 * service. injectMembers resolves each stored provider once and hands the value to a static
 * setter. Those setters can also be called directly with values obtained elsewhere.
 */
package com.fenbetor.fenbetor.gifts.viewModels.impl;

import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.services.gps.GpsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryCompanyViewModel_MembersInjector implements
    MembersInjector<CategoryCompanyViewModel> {
  private final Provider<ErrorTracker> errorTrackerProvider;

  private final Provider<GpsService> gpsServiceProvider;

  public CategoryCompanyViewModel_MembersInjector(Provider<ErrorTracker> errorTrackerProvider,
      Provider<GpsService> gpsServiceProvider) {
    this.errorTrackerProvider = errorTrackerProvider;
    this.gpsServiceProvider = gpsServiceProvider;
  }

  public static MembersInjector<CategoryCompanyViewModel> create(
      Provider<ErrorTracker> errorTrackerProvider, Provider<GpsService> gpsServiceProvider) {
    return new CategoryCompanyViewModel_MembersInjector(errorTrackerProvider, gpsServiceProvider);
  }

  @Override
  public void injectMembers(CategoryCompanyViewModel instance) {
    // The error tracker is assigned before the GPS service. Both providers are asked again on
    // every call, so injecting the same instance twice replaces its fields.
    injectErrorTracker(instance, errorTrackerProvider.get());
    injectGpsService(instance, gpsServiceProvider.get());
  }

  public static void injectErrorTracker(CategoryCompanyViewModel instance,
      ErrorTracker errorTracker) {
    // The field is written directly, so it must not be private in CategoryCompanyViewModel.
    instance.errorTracker = errorTracker;
  }

  public static void injectGpsService(CategoryCompanyViewModel instance, GpsService gpsService) {
    instance.gpsService = gpsService;
  }
}
