/*
 * Builds PPUserInteractionTracker objects for Dagger, combining a LockTracker and an
 * ApplicationTracker pulled from their providers at get time. The factory stores only the
 * providers, so each instance it creates gets freshly requested dependencies.
 */
package com.fenbetor.fenbetor.lock.impl;

import com.fenbetor.fenbetor.lock.LockTracker;
import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPUserInteractionTracker_Factory implements Factory<PPUserInteractionTracker> {
  private final Provider<LockTracker> lockTrackerProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  public PPUserInteractionTracker_Factory(
      Provider<LockTracker> lockTrackerProvider,
      Provider<ApplicationTracker> applicationTrackerProvider) {
    this.lockTrackerProvider = lockTrackerProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
  }

  /**
   * Resolves the lock tracker before the application tracker and passes them in that order,
   * matching the constructor's parameters.
   */
  @Override
  public PPUserInteractionTracker get() {
    return new PPUserInteractionTracker(
        lockTrackerProvider.get(), applicationTrackerProvider.get());
  }

  public static PPUserInteractionTracker_Factory create(
      Provider<LockTracker> lockTrackerProvider,
      Provider<ApplicationTracker> applicationTrackerProvider) {
    return new PPUserInteractionTracker_Factory(lockTrackerProvider, applicationTrackerProvider);
  }
}
