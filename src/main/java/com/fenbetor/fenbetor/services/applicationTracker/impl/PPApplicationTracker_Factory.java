/*
 * Builds PPApplicationTracker instances for Dagger from an Application and an ErrorTracker, each
 * taken from its own Provider at the moment get is called.
 */
package com.fenbetor.fenbetor.services.applicationTracker.impl;

import android.app.Application;

import com.fenbetor.fenbetor.error.ErrorTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPApplicationTracker_Factory implements Factory<PPApplicationTracker> {
  private final Provider<Application> applicationProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  public PPApplicationTracker_Factory(Provider<Application> applicationProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    this.applicationProvider = applicationProvider;
    this.errorTrackerProvider = errorTrackerProvider;
  }

  @Override
  public PPApplicationTracker get() {
    // Each call constructs a new tracker, and whether the Application and ErrorTracker are shared
    // with other objects depends on the providers passed in.
    return new PPApplicationTracker(applicationProvider.get(), errorTrackerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get runs.
   */
  public static PPApplicationTracker_Factory create(Provider<Application> applicationProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    return new PPApplicationTracker_Factory(applicationProvider, errorTrackerProvider);
  }
}
