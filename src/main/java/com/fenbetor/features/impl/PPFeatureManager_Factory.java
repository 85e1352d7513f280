/*
 * Builds PPFeatureManager objects from the Android Application and a SharedPreferences instance.
 * create stores the two providers, and get reads each once per call to construct a new manager.
 */
package com.fenbetor.features.impl;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPFeatureManager_Factory implements Factory<PPFeatureManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PPFeatureManager_Factory(Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PPFeatureManager get() {
    // The SharedPreferences object is whatever the bound provider yields; this factory does not
    // choose a preferences file or mode.
    return new PPFeatureManager(applicationProvider.get(), sharedPreferencesProvider.get());
  }

  public static PPFeatureManager_Factory create(Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PPFeatureManager_Factory(applicationProvider, sharedPreferencesProvider);
  }
}
