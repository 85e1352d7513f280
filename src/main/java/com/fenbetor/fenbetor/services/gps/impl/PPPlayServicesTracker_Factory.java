/*
 * Produces PPPlayServicesTracker objects for dependency injection by resolving the stored
 * Application and ApplicationTracker providers on each get call and passing both, in that order,
 * to the tracker constructor. The static create method builds the factory from the same pair of
 * providers.
 */
package com.fenbetor.fenbetor.services.gps.impl;

import android.app.Application;

import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPPlayServicesTracker_Factory implements Factory<PPPlayServicesTracker> {
  private final Provider<Application> applicationProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  public PPPlayServicesTracker_Factory(
      Provider<Application> applicationProvider,
      Provider<ApplicationTracker> applicationTrackerProvider) {
    this.applicationProvider = applicationProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
  }

  @Override
  public PPPlayServicesTracker get() {
    // Both providers are queried every time, and each call yields a new tracker.
    return new PPPlayServicesTracker(applicationProvider.get(), applicationTrackerProvider.get());
  }

  public static PPPlayServicesTracker_Factory create(
      Provider<Application> applicationProvider,
      Provider<ApplicationTracker> applicationTrackerProvider) {
    return new PPPlayServicesTracker_Factory(applicationProvider, applicationTrackerProvider);
  }
}
