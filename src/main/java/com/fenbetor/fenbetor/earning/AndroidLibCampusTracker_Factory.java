/*
 * Creates AndroidLibCampusTracker objects for Dagger by combining a CampusTracker and a user
 * repository taken from two providers.
 */
package com.fenbetor.fenbetor.earning;

import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidLibCampusTracker_Factory implements Factory<AndroidLibCampusTracker> {
  private final Provider<CampusTracker> campusTrackerProvider;
  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  public AndroidLibCampusTracker_Factory(
      Provider<CampusTracker> campusTrackerProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider) {
    this.campusTrackerProvider = campusTrackerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Each call resolves both providers in constructor order, campus tracker first, and wraps them
   * in a new tracker. This factory caches no instance.
   */
  @Override
  public AndroidLibCampusTracker get() {
    return new AndroidLibCampusTracker(campusTrackerProvider.get(), userRepositoryProvider.get());
  }

  /**
   * This plain static wrapper around the constructor does not check the providers it is given.
   */
  public static AndroidLibCampusTracker_Factory create(
      Provider<CampusTracker> campusTrackerProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider) {
    return new AndroidLibCampusTracker_Factory(campusTrackerProvider, userRepositoryProvider);
  }
}
