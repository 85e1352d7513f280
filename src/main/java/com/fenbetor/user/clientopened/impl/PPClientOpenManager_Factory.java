/*
 * Supplies Dagger with PPClientOpenManager instances built from four dependencies: an application
 * tracker, a token repository, shared preferences and a server service. The constructor and create
 * only store the providers. Each get call resolves all four and passes them to a new manager, so
 * no dependency is looked up before an instance is needed.
 */
package com.fenbetor.user.clientopened.impl;

import android.content.SharedPreferences;

import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface;
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;
import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPClientOpenManager_Factory implements Factory<PPClientOpenManager> {
  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<TokenRepositoryInterface> tokenRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<RxServerService> rxRoutesProvider;

  public PPClientOpenManager_Factory(
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RxServerService> rxRoutesProvider) {
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.rxRoutesProvider = rxRoutesProvider;
  }

  @Override
  public PPClientOpenManager get() {
    // Arguments follow the constructor's parameter order (tracker, token repository, preferences,
    // then server service), and all four providers are queried in that order on every call.
    return new PPClientOpenManager(
        applicationTrackerProvider.get(),
        tokenRepositoryProvider.get(),
        sharedPreferencesProvider.get(),
        rxRoutesProvider.get());
  }

  /**
   * This static shortcut does the same as calling the constructor with the same four providers in
   * the same order.
   */
  public static PPClientOpenManager_Factory create(
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RxServerService> rxRoutesProvider) {
    return new PPClientOpenManager_Factory(
        applicationTrackerProvider, tokenRepositoryProvider, sharedPreferencesProvider, rxRoutesProvider);
  }
}
