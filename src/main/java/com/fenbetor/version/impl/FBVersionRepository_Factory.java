/*
 * Supplies Dagger with FBVersionRepository instances, each built from a FirebaseManager and the
 * Application that the stored providers return when get is called.
 */
package com.fenbetor.version.impl;

import android.app.Application;

import com.fenbetor.firebase.FirebaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FBVersionRepository_Factory implements Factory<FBVersionRepository> {
  private final Provider<FirebaseManager> fbManagerProvider;

  private final Provider<Application> applicationProvider;

  public FBVersionRepository_Factory(
      Provider<FirebaseManager> fbManagerProvider, Provider<Application> applicationProvider) {

    this.fbManagerProvider = fbManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FBVersionRepository get() {
    // The Firebase manager is resolved before the application, matching the constructor's
    // parameter order, and both are looked up anew on every call.
    return new FBVersionRepository(fbManagerProvider.get(), applicationProvider.get());
  }

  public static FBVersionRepository_Factory create(
      Provider<FirebaseManager> fbManagerProvider, Provider<Application> applicationProvider) {
    return new FBVersionRepository_Factory(fbManagerProvider, applicationProvider);
  }
}
