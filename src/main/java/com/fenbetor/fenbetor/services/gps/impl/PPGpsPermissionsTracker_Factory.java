/*
 * Builds PPGpsPermissionsTracker objects for dependency injection. The Application and
 * ApplicationTracker providers are stored at construction, and each get call resolves both and
 * hands them to the tracker constructor. The static create method is a shorthand for the
 * constructor.
 */
package com.fenbetor.fenbetor.services.gps.impl;

import android.app.Application;

import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPGpsPermissionsTracker_Factory
    implements Factory<PPGpsPermissionsTracker> {
  private final Provider<Application> applicationProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  public PPGpsPermissionsTracker_Factory(
      Provider<Application> applicationProvider,
      Provider<ApplicationTracker> applicationTrackerProvider) {
    this.applicationProvider = applicationProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
  }

  @Override
  public PPGpsPermissionsTracker get() {
    // A new tracker is constructed on every call, and the arguments follow the constructor's
    // parameter order, Application first.
    return new PPGpsPermissionsTracker(
        applicationProvider.get(), applicationTrackerProvider.get());
  }

  public static PPGpsPermissionsTracker_Factory create(
      Provider<Application> applicationProvider,
      Provider<ApplicationTracker> applicationTrackerProvider) {
    return new PPGpsPermissionsTracker_Factory(applicationProvider, applicationTrackerProvider);
  }
}
