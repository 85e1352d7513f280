/*
 * Builds PPOBSchoolVM from providers of a Bundle, a ListSchoolRepository, an RxServerService and a
 * user repository. Nothing is resolved when the factory is built. Get reads each provider once,
 * left to right, and hands the values to the view model constructor.
 */
package com.fenbetor.fenbetor.onboarding.viewModels.impl;

import android.os.Bundle;

import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.fenbetor.services.server.RxServerService;
import com.fenbetor.schools.ListSchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPOBSchoolVM_Factory implements Factory<PPOBSchoolVM> {
  /**
   * Bundle provider that feeds the view model's first constructor parameter. Its value is read
   * fresh on every get call rather than cached here.
   */
  private final Provider<Bundle> argsProvider;

  private final Provider<ListSchoolRepository> schoolRepositoryProvider;

  private final Provider<RxServerService> rxServerServiceProvider;

  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  public PPOBSchoolVM_Factory(
      Provider<Bundle> argsProvider,
      Provider<ListSchoolRepository> schoolRepositoryProvider,
      Provider<RxServerService> rxServerServiceProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider) {
    this.argsProvider = argsProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.rxServerServiceProvider = rxServerServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PPOBSchoolVM get() {
    // Returns a separate view model each time. The four values must stay in the constructor's
    // parameter order.
    return new PPOBSchoolVM(
        argsProvider.get(),
        schoolRepositoryProvider.get(),
        rxServerServiceProvider.get(),
        userRepositoryProvider.get());
  }

  public static PPOBSchoolVM_Factory create(
      Provider<Bundle> argsProvider,
      Provider<ListSchoolRepository> schoolRepositoryProvider,
      Provider<RxServerService> rxServerServiceProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider) {
    return new PPOBSchoolVM_Factory(
        argsProvider, schoolRepositoryProvider, rxServerServiceProvider, userRepositoryProvider);
  }
}
