/*
 * Builds PPFirebaseRemoteConfigManager objects whose only dependency is an ApplicationTracker;
 * create wraps the tracker provider and get reads it on each call to make a new manager.
 */
package com.fenbetor.firebase.impl;

import com.fenbetor.fenbetor.services.applicationTracker.ApplicationTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPFirebaseRemoteConfigManager_Factory implements Factory<PPFirebaseRemoteConfigManager> {
  private final Provider<ApplicationTracker> applicationTrackerProvider;

  public PPFirebaseRemoteConfigManager_Factory(
      Provider<ApplicationTracker> applicationTrackerProvider) {
    this.applicationTrackerProvider = applicationTrackerProvider;
  }

  @Override
  public PPFirebaseRemoteConfigManager get() {
    // The tracker passed in is whatever its provider yields at the moment of this call.
    return new PPFirebaseRemoteConfigManager(applicationTrackerProvider.get());
  }

  public static PPFirebaseRemoteConfigManager_Factory create(
      Provider<ApplicationTracker> applicationTrackerProvider) {
    return new PPFirebaseRemoteConfigManager_Factory(applicationTrackerProvider);
  }
}
