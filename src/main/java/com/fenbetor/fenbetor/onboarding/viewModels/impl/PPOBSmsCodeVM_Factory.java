/*
 * Builds PPOBSmsCodeVM from providers of OBRepository, OBViewRepository and a GPS service. These
 * are the same two repositories the phone view model factory uses, plus GPS.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl;

import com.fenbetor.fenbetor.onboarding.repo.OBRepository;
import com.fenbetor.fenbetor.onboarding.repo.OBViewRepository;
import com.fenbetor.fenbetor.services.gps.GpsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPOBSmsCodeVM_Factory implements Factory<PPOBSmsCodeVM> {
  private final Provider<OBRepository> obRepositoryProvider;

  private final Provider<OBViewRepository> obViewRepositoryProvider;

  private final Provider<GpsService> gpsServiceProvider;

  public PPOBSmsCodeVM_Factory(
      Provider<OBRepository> obRepositoryProvider,
      Provider<OBViewRepository> obViewRepositoryProvider,
      Provider<GpsService> gpsServiceProvider) {
    this.obRepositoryProvider = obRepositoryProvider;
    this.obViewRepositoryProvider = obViewRepositoryProvider;
    this.gpsServiceProvider = gpsServiceProvider;
  }

  @Override
  public PPOBSmsCodeVM get() {
    // Creates a new view model on each call. The providers are read in the order repository, view
    // repository, GPS service, which matches the constructor's parameters.
    return new PPOBSmsCodeVM(
        obRepositoryProvider.get(), obViewRepositoryProvider.get(), gpsServiceProvider.get());
  }

  /**
   * Static shortcut that wraps the three providers without resolving any of them.
   */
  public static PPOBSmsCodeVM_Factory create(
      Provider<OBRepository> obRepositoryProvider,
      Provider<OBViewRepository> obViewRepositoryProvider,
      Provider<GpsService> gpsServiceProvider) {
    return new PPOBSmsCodeVM_Factory(obRepositoryProvider, obViewRepositoryProvider, gpsServiceProvider);
  }
}
