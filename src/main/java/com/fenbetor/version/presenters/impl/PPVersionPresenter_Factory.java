/*
 * Supplies Dagger with PPVersionPresenter instances. The presenter depends on the
 * VersionRepository interface rather than a concrete class, so each new presenter receives
 * whichever implementation the graph binds, along with the shared preferences.
 */
package com.fenbetor.version.presenters.impl;

import android.content.SharedPreferences;

import com.fenbetor.version.VersionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPVersionPresenter_Factory implements Factory<PPVersionPresenter> {
  private final Provider<VersionRepository> versionRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PPVersionPresenter_Factory(
      Provider<VersionRepository> versionRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.versionRepositoryProvider = versionRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PPVersionPresenter get() {
    // Both providers are queried on every get, so each presenter is a new object. Whether
    // presenters share the same repository and preferences depends on what the providers return.
    return new PPVersionPresenter(
        versionRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static PPVersionPresenter_Factory create(
      Provider<VersionRepository> versionRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PPVersionPresenter_Factory(versionRepositoryProvider, sharedPreferencesProvider);
  }
}
