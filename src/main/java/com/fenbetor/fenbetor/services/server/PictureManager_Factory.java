/*
 * Supplies PictureManager objects for dependency injection by resolving the FragmentActivity
 * provider on each get call and passing that activity to a newly constructed PictureManager;
 * create is a static shorthand for the constructor.
 */
package com.fenbetor.fenbetor.services.server;

import android.support.v4.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PictureManager_Factory implements Factory<PictureManager> {
  private final Provider<FragmentActivity> activityProvider;

  public PictureManager_Factory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public PictureManager get() {
    return new PictureManager(activityProvider.get());
  }

  public static PictureManager_Factory create(Provider<FragmentActivity> activityProvider) {
    return new PictureManager_Factory(activityProvider);
  }
}
