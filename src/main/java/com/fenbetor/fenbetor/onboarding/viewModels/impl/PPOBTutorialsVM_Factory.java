/*
 * Builds PPOBTutorialsVM from a GPS service provider and a TIRepository provider, resolving both
 * only inside get.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl;

import com.fenbetor.fenbetor.services.gps.GpsService;
import com.fenbetor.teacherincentives.TIRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPOBTutorialsVM_Factory implements Factory<PPOBTutorialsVM> {
  private final Provider<GpsService> gpsServiceProvider;

  private final Provider<TIRepository> tiRepositoryProvider;

  public PPOBTutorialsVM_Factory(
      Provider<GpsService> gpsServiceProvider,
      Provider<TIRepository> tiRepositoryProvider) {
    this.gpsServiceProvider = gpsServiceProvider;
    this.tiRepositoryProvider = tiRepositoryProvider;
  }

  @Override
  public PPOBTutorialsVM get() {
    // Returns a new view model on each call. The GPS service is fetched first to match the
    // constructor's parameter order, which is the reverse of the class invite code factory's
    // TIRepository-first order.
    return new PPOBTutorialsVM(gpsServiceProvider.get(), tiRepositoryProvider.get());
  }

  public static PPOBTutorialsVM_Factory create(
      Provider<GpsService> gpsServiceProvider,
      Provider<TIRepository> tiRepositoryProvider) {
    return new PPOBTutorialsVM_Factory(gpsServiceProvider, tiRepositoryProvider);
  }
}
