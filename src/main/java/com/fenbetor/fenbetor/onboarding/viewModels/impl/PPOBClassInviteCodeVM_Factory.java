/*
 * Builds PPOBClassInviteCodeVM view models for Dagger from five providers: a TIRepository, a GPS
 * service, a user repository, a school repository and the onboarding repository. The providers are
 * captured at construction and only resolved inside get, so building the factory itself creates no
 * dependencies.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl;

import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.fenbetor.onboarding.repo.OBRepository;
import com.fenbetor.fenbetor.services.gps.GpsService;
import com.fenbetor.schools.UserSchoolRepository;
import com.fenbetor.teacherincentives.TIRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPOBClassInviteCodeVM_Factory implements Factory<PPOBClassInviteCodeVM> {
  private final Provider<TIRepository> tiRepositoryProvider;

  private final Provider<GpsService> gpsServiceProvider;

  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  /**
   * Holds a UserSchoolRepository, which is a different type from the ListSchoolRepository taken by
   * the school picker and school factories in this package.
   */
  private final Provider<UserSchoolRepository> schoolRepositoryProvider;

  private final Provider<OBRepository> obRepositoryProvider;

  public PPOBClassInviteCodeVM_Factory(
      Provider<TIRepository> tiRepositoryProvider,
      Provider<GpsService> gpsServiceProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<UserSchoolRepository> schoolRepositoryProvider,
      Provider<OBRepository> obRepositoryProvider) {
    this.tiRepositoryProvider = tiRepositoryProvider;
    this.gpsServiceProvider = gpsServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.obRepositoryProvider = obRepositoryProvider;
  }

  @Override
  public PPOBClassInviteCodeVM get() {
    // Each call returns a new view model built from one value per provider. The values are fetched
    // left to right, in the order the constructor declares its parameters.
    return new PPOBClassInviteCodeVM(
        tiRepositoryProvider.get(),
        gpsServiceProvider.get(),
        userRepositoryProvider.get(),
        schoolRepositoryProvider.get(),
        obRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the five providers without resolving any of them.
   */
  public static PPOBClassInviteCodeVM_Factory create(
      Provider<TIRepository> tiRepositoryProvider,
      Provider<GpsService> gpsServiceProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<UserSchoolRepository> schoolRepositoryProvider,
      Provider<OBRepository> obRepositoryProvider) {
    return new PPOBClassInviteCodeVM_Factory(
        tiRepositoryProvider, gpsServiceProvider, userRepositoryProvider, schoolRepositoryProvider, obRepositoryProvider);
  }
}
