/*
 * Builds PPOBRepository instances for Dagger from four providers: phone-login routes, a token
 * repository, shared preferences and a user repository. The constructor or the static create
 * method only stores the providers. Nothing is resolved until get is called, which pulls one value
 * from each provider and passes them to the repository constructor.
 */
package com.fenbetor.fenbetor.onboarding.repo.impl;

import android.content.SharedPreferences;

import com.fenbetor.fenbetor.login.repositories.TokenRepositoryInterface;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;
import com.fenbetor.fenbetor.login.server.PhoneLoginRoutes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPOBRepository_Factory implements Factory<PPOBRepository> {
  private final Provider<PhoneLoginRoutes> phoneLoginRoutesProvider;

  private final Provider<TokenRepositoryInterface> tokenRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  public PPOBRepository_Factory(
      Provider<PhoneLoginRoutes> phoneLoginRoutesProvider,
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider) {
    this.phoneLoginRoutesProvider = phoneLoginRoutesProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PPOBRepository get() {
    // Every call constructs a new repository. The providers are queried left to right, and each
    // value must line up with the matching constructor parameter.
    return new PPOBRepository(
        phoneLoginRoutesProvider.get(),
        tokenRepositoryProvider.get(),
        sharedPreferencesProvider.get(),
        userRepositoryProvider.get());
  }

  /**
   * Does the same as the constructor, so wiring code can obtain the factory without calling new.
   */
  public static PPOBRepository_Factory create(
      Provider<PhoneLoginRoutes> phoneLoginRoutesProvider,
      Provider<TokenRepositoryInterface> tokenRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider) {
    return new PPOBRepository_Factory(
        phoneLoginRoutesProvider, tokenRepositoryProvider, sharedPreferencesProvider, userRepositoryProvider);
  }
}
