/*
 * Creates Store objects from an ErrorTracker, a Gson and Android SharedPreferences, all held as
 * providers since construction. get reads all three again on each call and builds a fresh Store,
 * so whether stores share state depends on what those providers return.
 */
package com.fenbetor.fenbetor.data;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.fenbetor.fenbetor.error.ErrorTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Store_Factory implements Factory<Store> {
  private final Provider<ErrorTracker> errorTrackerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public Store_Factory(
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.errorTrackerProvider = errorTrackerProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Store get() {
    // The arguments go in error tracker, Gson, preferences order, the same order the constructor
    // and create take them.
    return new Store(
        errorTrackerProvider.get(),
        gsonProvider.get(),
        sharedPreferencesProvider.get());
  }

  public static Store_Factory create(
      Provider<ErrorTracker> errorTrackerProvider,
      Provider<Gson> gsonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new Store_Factory(errorTrackerProvider, gsonProvider, sharedPreferencesProvider);
  }
}
