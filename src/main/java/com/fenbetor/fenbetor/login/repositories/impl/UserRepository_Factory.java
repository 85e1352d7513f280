/*
 * Builds UserRepository objects for Dagger from five providers kept in fields. Each get call pulls
 * the token repository, server service, preferences and school repository from their providers at
 * once. The FCMManager provider is not called then; it is passed on wrapped as a lazy value
 * instead.
 */
package com.fenbetor.fenbetor.login.repositories.impl;

import android.content.SharedPreferences;

import com.fenbetor.fcm.FCMManager;
import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface;
import com.fenbetor.fenbetor.services.server.RxServerService;
import com.fenbetor.schools.SchoolRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<TokenRepositoryInterface> tokenRepositoryProvider;

  private final Provider<RxServerService> rxRoutesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<FCMManager> fcmManagerProvider;

  public UserRepository_Factory(
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<RxServerService> rxRoutesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<FCMManager> fcmManagerProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.rxRoutesProvider = rxRoutesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.fcmManagerProvider = fcmManagerProvider;
  }

  @Override
  public UserRepository get() {
    // The arguments follow the UserRepository constructor order: token repository, server service,
    // preferences, school repository, then the lazy FCMManager. DoubleCheck.lazy defers
    // fcmManagerProvider.get until the repository first calls get on the Lazy, then keeps that one
    // value for this repository. Building the repository therefore never builds an FCMManager.
    return new UserRepository(
        tokenRepositoryProvider.get(),
        rxRoutesProvider.get(),
        sharedPreferencesProvider.get(),
        schoolRepositoryProvider.get(),
        DoubleCheck.lazy(fcmManagerProvider));
  }

  /**
   * Static entry point that only forwards the five providers to the constructor in the same order;
   * no provider is called here.
   */
  public static UserRepository_Factory create(
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<RxServerService> rxRoutesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<FCMManager> fcmManagerProvider) {
    return new UserRepository_Factory(
        tokenRepositoryProvider,
        rxRoutesProvider,
        sharedPreferencesProvider,
        schoolRepositoryProvider,
        fcmManagerProvider);
  }
}
