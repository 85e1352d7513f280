/*
 * Supplies SchoolLoader objects to Dagger. It stores providers for the school routes, the school
 * repository and shared preferences, and resolves them only when get runs.
 */
package com.fenbetor.fenbetor.loaders.impl;

import android.content.SharedPreferences;

import com.fenbetor.fenbetor.services.server.routes.SchoolRoutes;
import com.fenbetor.schools.SchoolRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolLoader_Factory implements Factory<SchoolLoader> {
  private final Provider<SchoolRoutes> schoolRoutesProvider;

  private final Provider<SchoolRepository> schoolRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SchoolLoader_Factory(
      Provider<SchoolRoutes> schoolRoutesProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.schoolRoutesProvider = schoolRoutesProvider;
    this.schoolRepositoryProvider = schoolRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Resolves all three providers on every call and passes them by position, so each call yields a
   * fresh SchoolLoader and the argument order must follow the SchoolLoader constructor.
   */
  @Override
  public SchoolLoader get() {
    return new SchoolLoader(
        schoolRoutesProvider.get(), schoolRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Equivalent to the constructor, with the same three providers in the same order.
   */
  public static SchoolLoader_Factory create(
      Provider<SchoolRoutes> schoolRoutesProvider,
      Provider<SchoolRepository> schoolRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SchoolLoader_Factory(
        schoolRoutesProvider, schoolRepositoryProvider, sharedPreferencesProvider);
  }
}
