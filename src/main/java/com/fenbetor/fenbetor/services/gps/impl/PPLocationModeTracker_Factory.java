/*
 * Produces PPLocationModeTracker objects for dependency injection by resolving the Application
 * provider on each get call and passing the result to the tracker's constructor; create is a
 * static shorthand for the constructor.
 */
package com.fenbetor.fenbetor.services.gps.impl;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPLocationModeTracker_Factory
    implements Factory<PPLocationModeTracker> {
  private final Provider<Application> applicationProvider;

  public PPLocationModeTracker_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PPLocationModeTracker get() {
    // Every call builds a separate tracker.
    return new PPLocationModeTracker(applicationProvider.get());
  }

  public static PPLocationModeTracker_Factory create(
      Provider<Application> applicationProvider) {
    return new PPLocationModeTracker_Factory(applicationProvider);
  }
}
