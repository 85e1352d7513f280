/*
 * Supplies PPNavigationRouter objects for Dagger. It holds an ApplicationTracker provider and, on
 * each get call, passes the tracker that provider returns to a new router.
 */
package com.fenbetor.fenbetor.navigation.impl;

import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPNavigationRouter_Factory implements Factory<PPNavigationRouter> {
  private final Provider<ApplicationTracker> applicationTrackerProvider;

  public PPNavigationRouter_Factory(Provider<ApplicationTracker> applicationTrackerProvider) {
    this.applicationTrackerProvider = applicationTrackerProvider;
  }

  @Override
  public PPNavigationRouter get() {
    return new PPNavigationRouter(applicationTrackerProvider.get());
  }

  /**
   * create only stores the provider; the tracker is not requested until get runs.
   */
  public static PPNavigationRouter_Factory create(
      Provider<ApplicationTracker> applicationTrackerProvider) {
    return new PPNavigationRouter_Factory(applicationTrackerProvider);
  }
}
