/*
 * Creates PPLockTracker instances for Dagger, fetching the Application from its provider only when
 * get is called.
 */
package com.fenbetor.fenbetor.lock.impl;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPLockTracker_Factory implements Factory<PPLockTracker> {
  private final Provider<Application> applicationProvider;

  public PPLockTracker_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Builds a new tracker on every call; only the Application passed in may be shared, depending on
   * its provider.
   */
  @Override
  public PPLockTracker get() {
    return new PPLockTracker(applicationProvider.get());
  }

  public static PPLockTracker_Factory create(Provider<Application> applicationProvider) {
    return new PPLockTracker_Factory(applicationProvider);
  }
}
