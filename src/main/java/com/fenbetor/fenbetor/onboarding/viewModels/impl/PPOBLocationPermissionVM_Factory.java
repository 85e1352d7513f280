/*
 * Builds PPOBLocationPermissionVM from a GPS service provider and a user repository provider,
 * deferring both lookups until get is called.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl;

import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.fenbetor.services.gps.GpsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPOBLocationPermissionVM_Factory implements Factory<PPOBLocationPermissionVM> {
  private final Provider<GpsService> gpsServiceProvider;

  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  public PPOBLocationPermissionVM_Factory(
      Provider<GpsService> gpsServiceProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider) {
    this.gpsServiceProvider = gpsServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PPOBLocationPermissionVM get() {
    // Returns a new view model on each call. The GPS service is fetched before the user
    // repository, following Java's left-to-right evaluation of arguments.
    return new PPOBLocationPermissionVM(gpsServiceProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Same as the constructor, kept static so wiring code can build the factory from its two
   * providers.
   */
  public static PPOBLocationPermissionVM_Factory create(
      Provider<GpsService> gpsServiceProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider) {
    return new PPOBLocationPermissionVM_Factory(gpsServiceProvider, userRepositoryProvider);
  }
}
