/*
 * Builds PPFCMManager objects from the Android Application, a FirebaseManager, a user repository
 * and an error tracker. The four providers are kept as handed to create and are only read inside
 * get. That method pulls one value from each and passes them to the manager's constructor in that
 * fixed order.
 */
package com.fenbetor.fcm.impl;

import android.app.Application;

import com.fenbetor.firebase.FirebaseManager;
import com.fenbetor.fenbetor.error.ErrorTracker;
import com.fenbetor.fenbetor.login.repositories.UserRepositoryInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPFCMManager_Factory implements Factory<PPFCMManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<UserRepositoryInterface> userRepositoryProvider;

  private final Provider<ErrorTracker> errorTrackerProvider;

  public PPFCMManager_Factory(Provider<Application> applicationProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    this.applicationProvider = applicationProvider;
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorTrackerProvider = errorTrackerProvider;
  }

  @Override
  public PPFCMManager get() {
    // Nothing is cached in this factory, so every call creates a separate PPFCMManager; any reuse
    // can only come from whoever holds and calls this factory.
    return new PPFCMManager(applicationProvider.get(), firebaseManagerProvider.get(), userRepositoryProvider.get(), errorTrackerProvider.get());
  }

  public static PPFCMManager_Factory create(Provider<Application> applicationProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<UserRepositoryInterface> userRepositoryProvider,
      Provider<ErrorTracker> errorTrackerProvider) {
    return new PPFCMManager_Factory(applicationProvider, firebaseManagerProvider, userRepositoryProvider, errorTrackerProvider);
  }
}
