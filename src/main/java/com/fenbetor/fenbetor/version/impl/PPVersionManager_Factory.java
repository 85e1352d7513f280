/*
 * Builds PPVersionManager objects from three providers held as fields, for a version presenter, a
 * top-activity manager and the Application. The static create method and the constructor do the
 * same thing, and get resolves all three providers on every call.
 */
package com.fenbetor.fenbetor.version.impl;

import android.app.Application;

import com.fenbetor.fenbetor.topactivity.TopActivityManager;
import com.fenbetor.version.presenters.VersionPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PPVersionManager_Factory implements Factory<PPVersionManager> {
  private final Provider<VersionPresenter> presenterProvider;

  private final Provider<TopActivityManager> topActivityManagerProvider;

  private final Provider<Application> applicationProvider;

  public PPVersionManager_Factory(Provider<VersionPresenter> presenterProvider,
      Provider<TopActivityManager> topActivityManagerProvider,
      Provider<Application> applicationProvider) {
    this.presenterProvider = presenterProvider;
    this.topActivityManagerProvider = topActivityManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PPVersionManager get() {
    // Providers are resolved in constructor order, presenter first. Each call yields a new
    // manager, and whether its dependencies are shared depends on what the providers return.
    return new PPVersionManager(
        presenterProvider.get(), topActivityManagerProvider.get(), applicationProvider.get());
  }

  public static PPVersionManager_Factory create(Provider<VersionPresenter> presenterProvider,
      Provider<TopActivityManager> topActivityManagerProvider,
      Provider<Application> applicationProvider) {
    return new PPVersionManager_Factory(
        presenterProvider, topActivityManagerProvider, applicationProvider);
  }
}
