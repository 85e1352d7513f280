/*
 * Produces PPLocationSettingsTracker objects for dependency injection. The factory holds providers
 * for the Application and the ApplicationTracker, and each get call resolves both and passes them,
 * Application first, to the tracker constructor. The create method builds the factory from the
 * same two providers.
 */
package com.fenbetor.fenbetor.services.gps.impl;

import android.app.Application;

import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPLocationSettingsTracker_Factory implements Factory<PPLocationSettingsTracker> {
  private final Provider<Application> applicationProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  public PPLocationSettingsTracker_Factory(
      Provider<Application> applicationProvider,
      Provider<ApplicationTracker> applicationTrackerProvider) {
    this.applicationProvider = applicationProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
  }

  @Override
  public PPLocationSettingsTracker get() {
    // A fresh tracker is constructed on every call.
    return new PPLocationSettingsTracker(
        applicationProvider.get(), applicationTrackerProvider.get());
  }

  public static PPLocationSettingsTracker_Factory create(
      Provider<Application> applicationProvider,
      Provider<ApplicationTracker> applicationTrackerProvider) {
    return new PPLocationSettingsTracker_Factory(applicationProvider, applicationTrackerProvider);
  }
}
