/*
 * Fills the errorTracker field of an already constructed GeoFenceTransitionsJobIntentService for
 * Dagger: injectMembers takes one ErrorTracker from the provider and hands it to the static
 * injectErrorTracker, which does the assignment.
 */
package com.fenbetor.fenbetor.services.geoFence;

import com.fenbetor.fenbetor.error.ErrorTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeoFenceTransitionsJobIntentService_MembersInjector implements MembersInjector<GeoFenceTransitionsJobIntentService> {
  private final Provider<ErrorTracker> errorTrackerProvider;

  public GeoFenceTransitionsJobIntentService_MembersInjector(
      Provider<ErrorTracker> errorTrackerProvider) {
    this.errorTrackerProvider = errorTrackerProvider;
  }

  public static MembersInjector<GeoFenceTransitionsJobIntentService> create(
      Provider<ErrorTracker> errorTrackerProvider) {
    return new GeoFenceTransitionsJobIntentService_MembersInjector(errorTrackerProvider);
  }

  @Override
  public void injectMembers(GeoFenceTransitionsJobIntentService instance) {
    injectErrorTracker(instance, errorTrackerProvider.get());
  }

  /**
   * Can be called with any ErrorTracker, bypassing the provider; because it writes the field
   * directly, that field must stay visible within this package.
   */
  public static void injectErrorTracker(GeoFenceTransitionsJobIntentService instance,
      ErrorTracker errorTracker) {
    instance.errorTracker = errorTracker;
  }
}
