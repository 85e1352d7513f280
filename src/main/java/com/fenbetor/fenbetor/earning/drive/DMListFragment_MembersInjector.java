/*
 * Sets applicationTracker on a DMListFragment that has already been constructed. create() or the
 * constructor keeps a provider, and each injectMembers call takes a value from it and routes it
 * through injectApplicationTracker.
 */
package com.fenbetor.fenbetor.earning.drive;

import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DMListFragment_MembersInjector implements MembersInjector<DMListFragment> {
  private final Provider<ApplicationTracker> applicationTrackerProvider;

  public DMListFragment_MembersInjector(
      Provider<ApplicationTracker> applicationTrackerProvider) {
    this.applicationTrackerProvider = applicationTrackerProvider;
  }

  public static MembersInjector<DMListFragment> create(
      Provider<ApplicationTracker> applicationTrackerProvider) {
    return new DMListFragment_MembersInjector(applicationTrackerProvider);
  }

  @Override
  public void injectMembers(DMListFragment instance) {
    injectApplicationTracker(instance, applicationTrackerProvider.get());
  }

  /**
   * Plain field assignment with no checks, so a second call replaces the earlier tracker. The
   * field must not be private, since it is set from outside the class.
   */
  public static void injectApplicationTracker(DMListFragment instance,
      ApplicationTracker applicationTracker) {
    instance.applicationTracker = applicationTracker;
  }
}
