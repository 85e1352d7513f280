/*
 * Builds a SecureClock from Android SharedPreferences and the RxServerService, taking both from
 * providers on each get call and returning a new clock every time.
 */
package com.fenbetor.fenbetor.clock;

import android.content.SharedPreferences;

import com.fenbetor.fenbetor.services.server.RxServerService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureClock_Factory implements Factory<SecureClock> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<RxServerService> rxRoutesProvider;

  public SecureClock_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RxServerService> rxRoutesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.rxRoutesProvider = rxRoutesProvider;
  }

  @Override
  public SecureClock get() {
    // Preferences come before the server service, matching the constructor's parameter order.
    return new SecureClock(sharedPreferencesProvider.get(), rxRoutesProvider.get());
  }

  public static SecureClock_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<RxServerService> rxRoutesProvider) {
    return new SecureClock_Factory(sharedPreferencesProvider, rxRoutesProvider);
  }
}
