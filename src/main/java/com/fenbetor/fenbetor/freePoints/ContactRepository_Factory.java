/*
 * Builds ContactRepository instances from an application, an application tracker and shared
 * preferences, each drawn from its own provider. The providers are stored unchanged and queried
 * only inside get(), so nothing is resolved when the factory is created.
 */
package com.fenbetor.fenbetor.freePoints;

import android.app.Application;
import android.content.SharedPreferences;

import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactRepository_Factory implements Factory<ContactRepository> {
  private final Provider<Application> applicationProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ContactRepository_Factory(
      Provider<Application> applicationProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ContactRepository get() {
    // Argument order must match the ContactRepository constructor: application, then tracker, then
    // preferences. Every call to get() constructs a new repository rather than reusing an earlier
    // one.
    return new ContactRepository(
        applicationProvider.get(),
        applicationTrackerProvider.get(),
        sharedPreferencesProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static ContactRepository_Factory create(
      Provider<Application> applicationProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ContactRepository_Factory(
        applicationProvider, applicationTrackerProvider, sharedPreferencesProvider);
  }
}
