/*
 * Supplies BugsnagErrorTracker objects: the Application provider stored by the constructor or
 * create is read on each get call and passed straight into a new tracker, with no caching in this
 * class.
 */
package com.fenbetor.fenbetor.error;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BugsnagErrorTracker_Factory implements Factory<BugsnagErrorTracker> {
  private final Provider<Application> applicationProvider;

  public BugsnagErrorTracker_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BugsnagErrorTracker get() {
    return new BugsnagErrorTracker(applicationProvider.get());
  }

  public static BugsnagErrorTracker_Factory create(Provider<Application> applicationProvider) {
    return new BugsnagErrorTracker_Factory(applicationProvider);
  }
}
