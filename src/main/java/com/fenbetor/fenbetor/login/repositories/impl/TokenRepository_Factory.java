/*
 * Builds TokenRepository objects for Dagger. create wraps a SharedPreferences provider in a
 * factory, and each get call asks that provider for preferences and passes them to a new
 * repository.
 */
package com.fenbetor.fenbetor.login.repositories.impl;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenRepository_Factory implements Factory<TokenRepository> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TokenRepository_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TokenRepository get() {
    // Nothing is cached here, so two get calls return two separate TokenRepository objects.
    return new TokenRepository(sharedPreferencesProvider.get());
  }

  public static TokenRepository_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TokenRepository_Factory(sharedPreferencesProvider);
  }
}
